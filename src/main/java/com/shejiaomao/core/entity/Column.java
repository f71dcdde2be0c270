/*
 * Immutable id and name of one guide column, Serializable so it can travel as an intent extra.
 */
package com.shejiaomao.core.entity;

import java.io.Serializable;

/**
 * A column of the game guide; negative ids are virtual columns.
 */
public class Column implements Serializable {

	private int columnId;
	private String columnName;

	public Column(int columnId, String columnName) {
		this.columnId = columnId;
		this.columnName = columnName;
	}

	public int getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}
}
