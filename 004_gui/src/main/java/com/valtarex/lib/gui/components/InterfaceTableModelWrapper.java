package com.valtarex.lib.gui.components;

import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model.
 */
public interface InterfaceTableModelWrapper
{
	/**
	 * @return the wrapped model
	 */
	TableModel getNestedModel();

	/**
	 * Translate a row index of this model to a row index of the wrapped model.
	 * 
	 * @param index the row index in this model
	 * @return the row index in the wrapped model
	 */
	int mapIndex(int index);
}
