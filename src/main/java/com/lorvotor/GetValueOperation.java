/*
 * Lists three kinds of value read: property, integer indexer, string indexer.
 */
package com.lorvotor;

public enum GetValueOperation
{
	GETPROPERTY,
	INTINDEXER,
	STRINGINDEXER
}
