/*
 * Empty class: no fields, no methods, only the implicit default constructor.
 */
package com.melsanex.facelink.model.db;

public class DbHelper {
}
