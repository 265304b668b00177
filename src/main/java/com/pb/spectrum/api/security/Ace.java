/*
 * One access-control entry, bound to XML by field: entity type name, entity id and permission bit
 * mask, read directly within its package.
 */
package com.pb.spectrum.api.security;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Ace
{
	String entityType;
	String entityId;
	int permissionMask;
}
