/*
 * Event with no fields; its type alone is what a receiver can act on.
 */
package com.quanoza.mini.bus;

public class ShopOwnerUIEvent {
}
