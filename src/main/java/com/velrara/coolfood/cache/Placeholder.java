/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velrara.coolfood.cache;

class Placeholder {}
