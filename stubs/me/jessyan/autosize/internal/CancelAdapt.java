/*
 * Stand-in for the AutoSize library's (me.jessyan:autosize, not served by Maven Central) marker
 * interface: an activity that implements it is left out of density adaptation.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
