/*
 * Empty Serializable base type for the app's entity classes.
 */
package com.fm.commons.domain;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
