import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

// レイアウトクラス。
class MyLayout implements LayoutManager 
{
	private Component c1;
	private Component c2;
	private Component c3;

	public void addLayoutComponent(String cstre, Component c) {
		// Other constraint names are ignored.
		if (cstre.equals("Center")) {
			c1 = c;
		} else if (cstre.equals("East")) {
			c2 = c;
		} else if (cstre.equals("South")) {
			c3 = c;
		}
	}

	public void removeLayoutComponent(Component c) {
		if (c2 == c) {
			c2 = null;
		} else if (c3 == c) {
			c3 = null;
		}
	}

   public Dimension preferredLayoutSize(Container target) {
       return new Dimension(100,100);
   }

   public Dimension minimumLayoutSize(Container target) {
       return new Dimension(0,0);
   }

   public void layoutContainer(Container target) {
		int c2width = 0;
		if (c2 == null) {
		} else {
			c2width = c2.getPreferredSize().width;
		}
		int c3height = 0;
		if (c3 == null) {
		} else {
			c3height = c3.getPreferredSize().height;
		}
		// East gets its preferred width, South its preferred height, and Center the rest. For
		// example, 400x300 with 80 and 40 gives Center 320x260. A Center component must already
		// have been added.
		c1.setBounds(0, 0, target.getSize().width - c2width, target.getSize().height - c3height);
		if (c2 != null) {
			c2.setBounds(target.getSize().width - c2width, 0, c2width, target.getSize().height - c3height);
		}
		if (c3 != null) {	
			c3.setBounds(0, target.getSize().height - c3height, target.getSize().width - c2width, c3height);
		}
   }
}
