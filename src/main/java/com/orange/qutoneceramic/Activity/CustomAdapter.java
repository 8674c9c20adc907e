/*
 * Declares an empty class with no fields or methods.
 */
package com.orange.qutoneceramic.Activity;

public class CustomAdapter {
}
