/*
 * Declares the contract for managing service user accounts and access-control permissions on the
 * server. The account half works with ServiceUserAccount values keyed by username. The ACL half
 * assigns integer permission masks to a user or role for an entity type and identifier. It also
 * holds per-type default permissions for a role, expressed as ProductSecurityPermission arrays.
 * Account methods report failures with AccountConfigurationException, and permission methods with
 * ProductSecurityException.
 */
package com.pb.spectrum.platform.server.config.core.ws.productapi;

import com.pb.spectrum.api.security.Ace;
import com.pb.spectrum.api.security.ProductSecurityException;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public interface SecurityProductService
{
	// Returns no roles unless an implementation provides them
    default Set<String> listRolesForCurrentUser() throws AccountConfigurationException
	{
		return Collections.emptySet();
	}
	
	// User API

	/**
	 * Returns a list of the usernames for all service accounts.
	 * 
	 * @return list of usernames
	 * @throws AccountConfigurationException when the accounts cannot be read
	 */
	Set<String> listUsernames() throws AccountConfigurationException;

	/**
	 * Returns the account for a user identified by {@code name}.
	 * 
	 * @param name name of user whose account is to be fetched
	 * @return the user account 
	 * @throws 	AccountConfigurationException when a service error occurs
	 */
	ServiceUserAccount getAccount(String name) throws AccountConfigurationException;
	
	/**
	 * Adds the provided account to the service.
	 * 
	 * @param account the account to add
	 * @throws AccountConfigurationException for invalid input
	 */
	void addAccount(ServiceUserAccount account) throws AccountConfigurationException;
	
	/**
	 * Updates the provided account information in the service.
	 * 
	 * @param account the account information to update
	 * @throws AccountConfigurationException for invalid operations
	 */
	void updateAccount(ServiceUserAccount account) throws AccountConfigurationException;

	/**
	 * Removes an account from the service.
	 * 
	 * @param name of the user account to remove
	 * @throws AccountConfigurationException for invalid operations
	 */
	void removeAccount(String name) throws AccountConfigurationException;

	// ACL API
	
	Collection<String> listRoles();
	
	/**
	 * Sets a user's permissions from a whole collection of access-control entries at once, unlike
	 * setUserPermissions, which targets a single entity.
	 */
	void setAllUserPermissions(String user, Collection<Ace> permissions) throws ProductSecurityException;
	
	/**
	 * The permissions argument is a bit mask for one entity, identified by its type name and
	 * identifier.
	 */
	void setUserPermissions(String user, String type, String identifier, int permissions) throws ProductSecurityException;
	
	int getUserPermissions(String user, String type, String identifier) throws ProductSecurityException;
	
	/**
	 * Mirrors getUserPermissions but for a role; the returned int is the same kind of mask.
	 */
	int getRolePermissions(String role, String entity, String identifier) throws ProductSecurityException;

	void setRolePermissions(String role, String entity, String identifier, int permissions) throws ProductSecurityException;

	// defaults
	Collection<String> listEntityTypes() throws ProductSecurityException;
	
	/**
	 * Keys are entity type names, and each value lists the permissions a role gets by default on
	 * that type.
	 */
	Map<String, ProductSecurityPermission[]> getRoleDefaultPermissions(String role) throws ProductSecurityException;
	
	void setRoleDefaultPermissions(String role, Map<String, ProductSecurityPermission[]> defaults) throws ProductSecurityException;
}
