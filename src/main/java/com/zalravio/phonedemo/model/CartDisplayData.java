/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.zalravio.phonedemo.model;

public class CartDisplayData
{
}
