package com.obvizo.v2.core.common.cell_parameters;

/**
 * The settings with which a list cell is drawn; subclasses add their own.
 */
public class CommonListCellBaseUIParameters {
	/**
	 * Public fields, read directly by the cells that are drawn with them.
	 */
	public boolean mShowInfos;
	public boolean mShowThumb;
}
