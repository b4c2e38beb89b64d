/*
 * Empty class with no members and no behaviour.
 */
package com.velrara.coolfood.fragments;

class Placeholder {
}
