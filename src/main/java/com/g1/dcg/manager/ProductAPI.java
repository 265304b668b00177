/*
 * Marker annotation that is kept at run time so reflection can find what it marks.
 */
package com.g1.dcg.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ProductAPI
{
}
