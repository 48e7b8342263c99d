/*
 * Declares an empty public class with no fields, methods or supertype.
 */
package com.telrilor.app.api;

public class Config$ {
}
