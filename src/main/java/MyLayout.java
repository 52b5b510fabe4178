/*
 * Places up to three components: east takes its preferred width down the right side, south its
 * preferred height along the bottom, and center fills the rest. East stops above south's strip and
 * south stops left of east's, so the bottom right corner stays uncovered.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

// レイアウトクラス。
class MyLayout implements LayoutManager 
{
	private Component center;
	private Component east;
	private Component south;

	public void addLayoutComponent(String name, Component c) {
		if (name.equals("Center")) {
			center = c;
		} else if (name.equals("East")) {
			east = c;
		} else if (name.equals("South")) {
			south = c;
		}
	}

	public void removeLayoutComponent(Component c) {
		if (east == c) {
			east = null;
		} else if (south == c) {
			south = null;
		}
	}

   public Dimension preferredLayoutSize(Container target) {
       return new Dimension(100,100);
   }

   public Dimension minimumLayoutSize(Container target) {
       return new Dimension(0,0);
   }

   public void layoutContainer(Container target) {
		int eastWidth = 0;
		if (east == null) {
		} else {
			eastWidth = east.getPreferredSize().width;
		}
		int southHeight = 0;
		if (south == null) {
		} else {
			southHeight = south.getPreferredSize().height;
		}
		// center must have been added under "Center" before layout runs, since it is used without
		// a null check.
		center.setBounds(0, 0, target.getSize().width - eastWidth, target.getSize().height - southHeight);
		if (east != null) {
			east.setBounds(target.getSize().width - eastWidth, 0, eastWidth, target.getSize().height - southHeight);
		}
		if (south != null) {	
			south.setBounds(0, target.getSize().height - southHeight, target.getSize().width - eastWidth, southHeight);
		}
   }
}
