/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velrara.coolfood.api;

class EmptyHolder {
}
