/*
 * Marker of the model half of a contract; models are built with their no-argument constructor.
 */
package com.telrilor.library.commons.mvp;

public interface BaseModel {
}
