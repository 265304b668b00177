/*
 * Account data bound to XML by field. The no-argument constructor serves unmarshalling and the
 * full constructor serves code. There are getters only, so after construction the fields change
 * only through binding.
 */
package com.pb.spectrum.platform.server.config.core.ws.productapi;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceUserAccount
{
	private String name;
	private String password;
	private String description;
	private String emailAddress;
	private boolean enabled;
	/**
	 * Starts as an empty set when the no-argument constructor is used.
	 */
	private Set<String> roles = new HashSet<>();

	public ServiceUserAccount()
	{
	}

	public ServiceUserAccount(String name, String password, String description, String emailAddress, boolean enabled, Set<String> roles)
	{
		this.name = name;
		this.password = password;
		this.description = description;
		this.emailAddress = emailAddress;
		this.enabled = enabled;
		// Keeps the caller's set itself rather than a copy, so later changes to it show here, and
		// a null argument leaves roles null.
		this.roles = roles;
	}

	public String getName()
	{
		return name;
	}

	public String getPassword()
	{
		return password;
	}

	public String getDescription()
	{
		return description;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public Set<String> getRoles()
	{
		return roles;
	}
}
