/*
 * Implements the security product contract as a web service by handing each call to an injected
 * manager. Account calls go to the account configuration manager, mask-based permission calls to
 * the product ACL manager, and role listing to the product security manager. Entity types and role
 * defaults go to the ACL configuration manager. The setters are excluded from the web interface so
 * only the operations are published, and all four managers must be injected before any operation
 * runs. Incoming ServiceUserAccount values are converted to UserAccount and back, and role
 * defaults are converted between permission arrays and integer masks.
 */
package com.pb.spectrum.platform.server.config.core.ws.productapi.impl;

import com.g1.cdq.util.security.ColumnEncryptor;
import com.g1.dcg.manager.ProductAPI;
import com.g1.dcg.server.security.SecurityHelper;
import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.api.security.Ace;
import com.pb.spectrum.api.security.ProductAclManager;
import com.pb.spectrum.api.security.ProductSecurityException;
import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;
import com.pb.spectrum.platform.server.config.core.account.AccountConfigurationManager;
import com.pb.spectrum.platform.server.config.core.acl.AclConfigurationManager;
import com.pb.spectrum.platform.server.config.core.ws.productapi.SecurityProductService;
import com.pb.spectrum.platform.server.config.core.ws.productapi.ServiceUserAccount;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@ProductAPI
@WebService(serviceName = "SecurityProductService")
public class SecurityProductServiceImpl
		implements SecurityProductService
{
	private AccountConfigurationManager accountConfigurationManager;
	private AclConfigurationManager aclConfigurationManager;
	
	private ProductSecurityManager productSecurityManager;
	private ProductAclManager productAclManager;
	
	//NOT a web method
	@WebMethod(exclude = true)
	public void setAccountConfigurationManager(AccountConfigurationManager mgr)
	{
		accountConfigurationManager = mgr;
	}
	
	@WebMethod(exclude = true)
	public void setAclConfigurationManager(AclConfigurationManager aclConfigurationManager)
	{
		this.aclConfigurationManager = aclConfigurationManager;
	}
	
	@WebMethod(exclude = true)
	public void setProductSecurityManager(ProductSecurityManager mgr)
	{
		productSecurityManager = mgr;
	}
	
	//NOT a web method
	@WebMethod(exclude = true)
	public void setProductAclManager(ProductAclManager mgr)
	{
		productAclManager = mgr;
	}
	
	/**
	 * Replaces the interface's empty default with the roles SecurityHelper reports for the
	 * logged-in user.
	 */
	@Override
	@WebMethod
	public Set<String> listRolesForCurrentUser()
	{
		return SecurityHelper.getInstance().getLoggedInRoles();
	}
	
	@Override
	@WebMethod
	public Set<String> listUsernames() throws AccountConfigurationException
	{
		// Collecting into a set means the result has no defined order and duplicate names collapse
		// into one.
		return accountConfigurationManager
					.getAccounts()
					.stream()
					.map(UserAccount::getName)
					.collect(Collectors.toSet());
	}

	@Override
	@WebMethod
	public ServiceUserAccount getAccount(@WebParam(name = "username") String username) throws AccountConfigurationException
	{
		// A missing account returns null instead of throwing, so callers must test the result.
		UserAccount account = accountConfigurationManager.getAccount(username);
		if (account != null)
		{
			// The password is passed through ColumnEncryptor before it is placed in the returned
			// account, so clients receive the encryptor's output for the stored password.
			return new ServiceUserAccount(account.getName(), 
										ColumnEncryptor.getInstance().encrypt(account.getPassword()),
										account.getDescription(), 
										account.getEmailAddress(), 
										account.isEnabled(), 
										account.getRoles());
		}
		return null;
	}

	@Override
	@WebMethod
	public void addAccount(@WebParam(name = "account") ServiceUserAccount account) throws AccountConfigurationException
	{
		// Copies every field as given, the password included, and leaves any rejection of invalid
		// input to the account manager's addAccount.
		UserAccount userAccount = new UserAccount(account.getName(), 
												account.getPassword(), 
												account.getDescription(), 
												account.getEmailAddress(), 
												account.isEnabled(), 
												account.getRoles());
		accountConfigurationManager.addAccount(userAccount);
	}

	@Override
	@WebMethod
	public void updateAccount(@WebParam(name = "account") ServiceUserAccount account) throws AccountConfigurationException
	{
		// Builds a full replacement account from the incoming object, so whatever values it holds,
		// nulls included, are sent to updateAccount.
		UserAccount userAccount = new UserAccount(account.getName(), 
												account.getPassword(), 
												account.getDescription(), 
												account.getEmailAddress(), 
												account.isEnabled(), 
												account.getRoles());
		accountConfigurationManager.updateAccount(userAccount);
	}

	@Override
	@WebMethod
	public void removeAccount(@WebParam(name = "username") String name) throws AccountConfigurationException
	{
		accountConfigurationManager.removeAccount(name);
	}

	@Override
	@WebMethod
	public Collection<String> listRoles()
	{
		return productSecurityManager.listRoles();
	}

	@Override
	@WebMethod
	public void setAllUserPermissions(@WebParam(name = "username") String user, 
									@WebParam(name = "permissions") Collection<Ace> permissions) throws ProductSecurityException
	{
		// Passing true here and in the other user methods, and false in the role methods, is what
		// tells the ACL manager whether the name is a user or a role.
		productAclManager.setPermissions(user, true, permissions);
	}
	
	@Override
	@WebMethod
	public void setUserPermissions(@WebParam(name = "username") String user, 
								  @WebParam(name = "entityType") String type, 
								  @WebParam(name = "entityId") String identifier, 
								  @WebParam(name = "permissionMask") int permissions) throws ProductSecurityException
	{
		productAclManager.setPermissions(user, true, type, identifier, permissions);
	}

	@Override
	@WebMethod
	public int getUserPermissions(@WebParam(name = "username") String user, 
								  @WebParam(name = "entityType") String type, 
								  @WebParam(name = "entityId") String identifier) throws ProductSecurityException
	{
		return productAclManager.getPermissions(user, true, type, identifier);
	}

	@Override
	@WebMethod
	public Collection<String> listEntityTypes()
	{
		// Only the keys of the type map are returned; the values mapped to them are not exposed.
		return aclConfigurationManager.getTypes().keySet();
	}

	@Override
	@WebMethod
	public void setRoleDefaultPermissions(
			@WebParam(name = "role") String roleName, 
			@WebParam(name = "permissions") Map<String, ProductSecurityPermission[]> defaults)
	{
		// Each permission array is collapsed into one integer mask per type name before being
		// stored. The false flag marks roleName as a role.
		Map<String, Integer> sidDefaults = new HashMap<String, Integer>();
		// A null defaults map throws NullPointerException here, while an empty map passes an empty
		// map to setSidDefaults.
		for (String typeName : defaults.keySet())
		{
			sidDefaults.put(typeName, ProductSecurityPermission.convert(defaults.get(typeName)));
		}
		aclConfigurationManager.setSidDefaults(roleName, false, sidDefaults);
	}

	@Override
	@WebMethod
	public Map<String, ProductSecurityPermission[]> getRoleDefaultPermissions(@WebParam(name = "role") String roleName)
	{
		// Converts each stored integer mask back into a permission array, producing a new map
		// keyed by the same type names.
		Map<String, ProductSecurityPermission[]> permissions =  new HashMap<>();
		aclConfigurationManager
				.getSidDefaults(roleName, false)
				.forEach(
					(k, v) -> {
						permissions.put(k, ProductSecurityPermission.convert(v));
					});
		return permissions;
	}

	@Override
	@WebMethod
	public void setRolePermissions(
			@WebParam(name = "role") String role, 
			@WebParam(name = "entityType") String entity,
			@WebParam(name = "entityId") String identifier, 
			@WebParam(name = "permissionMask") int permissions) throws ProductSecurityException
	{
		// Performs the same mask update as setUserPermissions, with false marking role as a role
		// name rather than a user.
		productAclManager.setPermissions(role, false, entity, identifier, permissions);
	}

	@Override
	@WebMethod
	public int getRolePermissions(
			@WebParam(name = "role") String role, 
			@WebParam(name = "entityType") String entity, 
			@WebParam(name = "entityId") String identifier) throws ProductSecurityException
	{
		return productAclManager.getPermissions(role, false, entity, identifier);
	}
}
