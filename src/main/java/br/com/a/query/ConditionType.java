/*
 * Kinds of query entry, which decide how QueryBuilder renders and orders them.
 */
package br.com.a.query;

public enum ConditionType {

	WHERE,
	OPERATOR

}
