package com.valtarex.lib.gui.components;

import com.valtarex.lib.debug.Trace;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class JTableValtarex$JButtonHeaderRenderer extends JButton implements TableCellRenderer
{

	private SortArrowIcon m_iiAscending;
  private SortArrowIcon m_iiDescending;
  final JTableValtarex owner;
  

	public JTableValtarex$JButtonHeaderRenderer(JTableValtarex this$owner)
  {
    super();
  	
  	owner = this$owner;
  	
    setMargin( new Insets( 0, 0, 0, 0 ) );
    setHorizontalTextPosition( LEFT );
    setHorizontalAlignment( LEFT );
    try
    {
      m_iiAscending = new SortArrowIcon( 2 );
      m_iiDescending = new SortArrowIcon( 1 );
    }
    catch (Exception e)
    {
      Trace.logError( errorMessages[0],
          errorMessages[1] );
    }

  }

  public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column )
  {
    boolean bHTMLtoken = JWrappingLabel.singleLine; 
    if (value != null)
    {
      setText( value.toString() );
      if( bHTMLtoken )
      {
      	setText( "" );
      }      
    }
    else
      setText( "" );

    if (owner.isSortable() )
    {
      InterfaceSortableTableModel model = JTableValtarex.getSortableModel( owner );
      if (model != null && column == model.getSortColumn())
      {
        setIcon( model.isAscending() ? m_iiAscending : m_iiDescending );
        if( !bHTMLtoken )
        	return this;
      }
      setIcon( null );

    }
    return this;
  }
  
	
	private final static String errorMessages[] = {
		xorDecode( toXorChars( "" ) ),
		xorDecode( toXorChars( "" ) )
	};

	private static char[] toXorChars( String s )
	{
		char[] rscs = s.toCharArray();
		if( rscs.length == 1 )
		{
			rscs[0] ^= 0x08;
		}
		return rscs;
	}

	private static String xorDecode( char[] rscs )
	{
		for( int i = 0, n = rscs.length; i < n; i++ )
		{
			int xor = 0x08;
			switch( i % 5 )
			{
				case 0:
					xor = 0x74;
					break;
				case 1:
					xor = 0x79;
					break;
				case 2:
					xor = 0x1e;
					break;
				case 3:
					xor = 0x04;
					break;
				case 4:
					xor = 0x08;
					break;
				default:
					break;
			}

			rscs[i] ^= xor;
		}

		return new String( rscs ).intern();
	}
  
}
