/*
 * Declares an empty class with no fields, methods or state.
 */
package com.quanoza.mini.ui.main.model

class MainModel
