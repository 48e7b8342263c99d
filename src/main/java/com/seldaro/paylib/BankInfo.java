/*
 * Declares an empty public class with no fields or methods.
 */
package com.seldaro.paylib;

public class BankInfo {
}
