/*
 * An empty class with no fields or methods beyond its default constructor.
 */
package com.melsanex.facelink.model;

public class SectionBean {
}
