/*
 * A dialog that edits or shows a list of DirData entries, laid out by display mode. EDITOR and
 * PAST_DATA offer add, delete, rename, OK and Cancel, and PAST_DATA adds a colour choice.
 * USER_INFO shows the list above a text area with only OK. The data constructor clones each given
 * entry into cvect, and OK hands cvect to the SETISupport parent through updateDirData or
 * updatePastDirData; Cancel and window close dispose without passing it on. setDataList rebuilds
 * the list from cvect after each change, and selection events set selectedItem, which drives
 * button enabling, the colour choice and the user text.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;

public class ListDialog extends Dialog {
	/**
	 * Size by mode: 450x180 for EDITOR, 450x220 for USER_INFO, 500x180 for PAST_DATA; any other
	 * value leaves the height at 0.
	 */
	public ListDialog(Frame parent, String title, int _dispmode) {
		super(parent, title);

		// The parent must be a SETISupport; any other Frame throws ClassCastException here.
		boss = (SETISupport)parent;

		int w = 450;
		int h = 0;
		if(_dispmode == GLB.EDITOR)
			h = 180;
		else if(_dispmode ==GLB.USER_INFO )
			h = 220;
		else if(_dispmode == GLB.PAST_DATA){
			w = 500;
			h = 180;

		}

		setLayout(new BorderLayout(0, 0));
		setSize(w,h);
		setBackground(java.awt.Color.black);		
		datalist = new List(4, false);
		datalist.setBackground(java.awt.Color.black);
		datalist.setForeground(java.awt.Color.cyan);
		datalist.setSize(w,(int)(h*0.3));

		if(_dispmode == GLB.EDITOR || _dispmode ==GLB.PAST_DATA)		
			add("Center", datalist);	
		else if(_dispmode == GLB.USER_INFO)
			add("North", datalist);

		java.awt.Panel outputpanel = new java.awt.Panel();
		outputpanel.setLayout(new BorderLayout(0,0));
		outputpanel.setBackground(java.awt.Color.black);
		add("South", outputpanel);

		// The name entry row starts hidden; changeNameButton shows it and acceptButton hides it
		// again.
		if(_dispmode == GLB.EDITOR || _dispmode==GLB.PAST_DATA){
			java.awt.Panel inputpanel = new java.awt.Panel();
			inputpanel.setBackground(java.awt.Color.black);
			inputpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			outputpanel.add("North", inputpanel);

			strlabel = new Label("Input Short Name");
			inputpanel.add(strlabel);
			strlabel.setVisible(false);
			strlabel.setForeground(java.awt.Color.pink);
			strlabel.setBackground(java.awt.Color.black);

			inputtext = new java.awt.TextField(8);
			inputpanel.add(inputtext);
			inputtext.setVisible(false);
			inputtext.setForeground(java.awt.Color.pink);
			inputtext.setBackground(java.awt.Color.black);

			acceptButton = new Button("Accept");
			acceptButton.setBackground(java.awt.Color.white);
			acceptButton.setForeground(java.awt.Color.black);
			inputpanel.add(acceptButton);
			acceptButton.setVisible(false);

			// The chosen name is stored as-is on the selected entry, and a row selection selects
			// the entry's stored name back in this choice.
			if(_dispmode == GLB.PAST_DATA){
				colorChoice = new Choice();
				colorChoice.setBackground(java.awt.Color.white);
				colorChoice.setForeground(java.awt.Color.black);
				outputpanel.add("Center", colorChoice);

				colorChoice.add("Yellow");
				colorChoice.add("LightBlue");
				colorChoice.add("Green");
				colorChoice.add("Orange");
				colorChoice.add("Pink");
				colorChoice.add("Red");
				colorChoice.add("White");
			}
		}
		else{
			dataText = new java.awt.TextArea();
			dataText.setSize(w,(int)(h*0.7));
			dataText.setBackground(java.awt.Color.black);
			dataText.setForeground(java.awt.Color.pink);
			add("Center", dataText);
		}

		sidePanel = new java.awt.Panel();
		sidePanel.setLayout(new FlowLayout(FlowLayout.LEFT,3,3));
		sidePanel.setForeground(java.awt.Color.black);
		outputpanel.add("South", sidePanel);


		// Every button is created in each mode so adjustButton always has objects to enable or
		// disable, but only EDITOR and PAST_DATA add and wire Add, Delete, Change Name, Cancel and
		// Accept.
		addButton = new Button("Add..");
		addButton.setBackground(java.awt.Color.white);
		addButton.setForeground(java.awt.Color.black);

		deleteButton= new Button("Delete");
		deleteButton.setForeground(java.awt.Color.black);
		deleteButton.setBackground(java.awt.Color.white);

		changeNameButton = new Button("Change Name..");
		changeNameButton.setForeground(java.awt.Color.black);
		changeNameButton.setBackground(java.awt.Color.white);

		cancelButton = new Button("Cancel");
		cancelButton.setForeground(java.awt.Color.black);
		cancelButton.setBackground(java.awt.Color.white);

		okButton = new Button("OK");
		okButton.setForeground(java.awt.Color.black);
		okButton.setBackground(java.awt.Color.white);

		if(_dispmode == GLB.EDITOR || _dispmode ==GLB.PAST_DATA){
			sidePanel.add(addButton);
			sidePanel.add(deleteButton);
			sidePanel.add(changeNameButton);
		}
		sidePanel.add(okButton);
		if(_dispmode == GLB.EDITOR || _dispmode ==GLB.PAST_DATA)
			sidePanel.add(cancelButton);

		addWindowListener(new SymWindow(this));

		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		if(_dispmode == GLB.EDITOR || _dispmode ==GLB.PAST_DATA){
			cancelButton.addActionListener(lSymAction);
			addButton.addActionListener(lSymAction);
			deleteButton.addActionListener(lSymAction);
			changeNameButton.addActionListener(lSymAction);
			acceptButton.addActionListener(lSymAction);
		}

		SymItem  lSymItem = new SymItem();
		datalist.addItemListener(lSymItem);
		// colorChoice exists only in PAST_DATA, so only then can it get a listener.
		if(_dispmode ==GLB.PAST_DATA)
			colorChoice.addItemListener(lSymItem);

		// Nothing is selected yet, so this disables Delete and Change Name.
		adjustButton();

		validate();
		doLayout();

	}
	/**
	 * dispmode is set only here, after the other constructor has run with it still 0.
	 */
	public ListDialog(Frame parent, java.util.Vector v, String title, int _dispmode) {
		this(parent, title, _dispmode);
		dispmode = _dispmode;

		// copy Vector....
		for(int i=0;i<v.size();i++){
			// cvect holds these clones, so OK passes back cvect rather than v.
			DirData nd = (DirData)((DirData)v.elementAt(i)).clone();
			cvect.addElement(nd);
		}
		setDataList();
	}
	/**
	 * Rebuilds each row as "short name : dir" and clears selectedItem, so the selection is lost
	 * after every edit. In USER_INFO it selects the last entry whose ResultData is marked
	 * selected, or row 0 if none is; for example, marks on rows 1 and 3 select 3. It then calls
	 * the selection handler directly to fill the text.
	 */
	private void setDataList(){
		selectedItem = null;
		datalist.removeAll();
		int preselect = 0;

		for(int i=0;i<cvect.size();i++){
			DirData dd = (DirData)cvect.elementAt(i);

			datalist.add(String.valueOf(dd.getShortName())+" : "+dd.getDir());

			ResultData ad = dd.getProg();
			if(ad != null && ad.getSelected() == true)
				preselect = i;
		}
		adjustButton();
		if(dispmode ==GLB.USER_INFO){
			if(datalist.getItemCount() > 0)
				datalist.select(preselect);	
			datalist_ItemStateChanged(null);
		}

	}

	/**
	 * Same one-time inset adjustment as in GScroll, guarded by fComponentsAdjusted.
	 */
	public void addNotify() {
		Dimension size = getSize();
		super.addNotify();

		if (fComponentsAdjusted) 
			return;
			
		setSize(getInsets().left + getInsets().right + size.width,
		      getInsets().top + getInsets().bottom + size.height);
		      
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
		    Point p = components[i].getLocation();
		    p.translate(getInsets().left, getInsets().top);
		    components[i].setLocation(p);
		}	      
		fComponentsAdjusted = true;
	}

	void ListDialog_WindowClosing(java.awt.event.WindowEvent event) {
		dispose();
	}

	void okButton_Clicked(java.awt.event.ActionEvent event) {
		if(dispmode == GLB.EDITOR)
			boss.updateDirData(cvect);
		else if(dispmode ==GLB.PAST_DATA){
			boss.updatePastDirData(cvect);
		}
		dispose();
	}

	/**
	 * miOpen_Action returns the new entry, or null when nothing is added, in which case the list
	 * is left as it was.
	 */
	void addButton_Clicked(java.awt.event.ActionEvent event) {
		DirData ndd = null;
		if(dispmode ==GLB.EDITOR)
			ndd = boss.miOpen_Action(null, cvect);
		else if(dispmode ==GLB.PAST_DATA)
			ndd = boss.miOpen_Action(null, cvect, false);

		if(ndd == null) return;

		cvect.addElement(ndd);
		setDataList();
	}

	void deleteButton_Clicked(java.awt.event.ActionEvent event) {
		if(selectedItem == null) return;
		// In PAST_DATA the first entry can never be deleted, which matches adjustButton disabling
		// Delete for row 0.
		if(dispmode==GLB.PAST_DATA && datalist.getSelectedIndex() == 0) return;
		
		cvect.removeElement(selectedItem);
		setDataList();
	}

	/**
	 * Rejects a name that contains any whitespace or matches another entry's short name; for
	 * example, with entries A and B, renaming B to "A" keeps "B". The input row is hidden and the
	 * list rebuilt either way.
	 */
	void acceptButton_Clicked(java.awt.event.ActionEvent event) {
		String name = inputtext.getText();

		boolean err = false;
		int i;
		for(i=0;i<name.length();i++){
			if(Character.isWhitespace(name.charAt(i))){
				err = true;
				break;
			}
		}
		for(i=0;i<cvect.size();i++){
			DirData ad = (DirData)cvect.elementAt(i);
			// Skipping the entry being renamed lets its current name be accepted unchanged.
			if(ad == selectedItem) continue;
			if(name.equals(ad.getShortName())){
				err = true;
				break;
			}
		}

		// Delete or Add may have dropped the selection while the input row was shown.
		if(!err && selectedItem != null)
			selectedItem.setShortName(name);	
		strlabel.setVisible(false);
		inputtext.setVisible(false);
		acceptButton.setVisible(false);
		validate();
		doLayout();
		setDataList();

	}
	void changeNameButton_Clicked(java.awt.event.ActionEvent event) {
		strlabel.setVisible(true);
		inputtext.setVisible(true);
		acceptButton.setVisible(true);
		// Fills the field with the current short name and selects it so typing replaces it.
		inputtext.setText(selectedItem.getShortName());
		inputtext.selectAll();
		validate();
		doLayout();
	}
	void cancelButton_Clicked(java.awt.event.ActionEvent event) {
		dispose();
	}
	/**
	 * Reached only in PAST_DATA, and stores the colour only when a row is selected.
	 */
	void colorChoice_ItemStateChanged(java.awt.event.ItemEvent event) {
		if(selectedItem == null) return;

		String colorname = colorChoice.getSelectedItem();
		selectedItem.setColorName(colorname);
	}
	/**
	 * setDataList calls this with a null event, so it reads the list state and not the event; a
	 * row index is also an index into cvect.
	 */
	void datalist_ItemStateChanged(java.awt.event.ItemEvent event) {
		int idx = datalist.getSelectedIndex();
		if(idx >= 0)
			selectedItem = ( (DirData)cvect.elementAt(idx));
		else
			selectedItem = null;
		if(dispmode == GLB.EDITOR || dispmode ==GLB.PAST_DATA){
			adjustButton();
		 	if(dispmode ==GLB.PAST_DATA &&selectedItem != null)
		 		colorChoice.select(selectedItem.getColorName());
		}
		else if(dispmode == GLB.USER_INFO){
			// Shows FileAnalyzer.getUserString for the selected entry's dir.
			if(selectedItem != null){
				dataText.setText(FileAnalyzer.getUserString(selectedItem.getDir()));
			}
		}
	}

	/**
	 * Delete and Change Name need a selection, and in PAST_DATA Delete stays off for row 0.
	 */
	private void adjustButton(){
		if(selectedItem == null){
			changeNameButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
		else{
			changeNameButton.setEnabled(true);		
			if(dispmode ==GLB.PAST_DATA && datalist.getSelectedIndex() ==0)
				deleteButton.setEnabled(false);
			else
				deleteButton.setEnabled(true);
		}
	}	


	/**
	 * A static class that keeps its dialog reference; SymAction and SymItem below are inner
	 * classes that reach the dialog's fields directly.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter {
		private final ListDialog dialog;

		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == dialog)
			      dialog.ListDialog_WindowClosing(event);
		}
		SymWindow(ListDialog _d){
			dialog = _d;
		}
	}
	class SymAction implements java.awt.event.ActionListener  {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton)
			      okButton_Clicked(event);
			else if (object == addButton)
			      addButton_Clicked(event);
			else if (object == deleteButton)
			      deleteButton_Clicked(event);
			else if (object == changeNameButton)
			      changeNameButton_Clicked(event);
			else if (object == cancelButton)
			      cancelButton_Clicked(event);
			else if (object == acceptButton)
			      acceptButton_Clicked(event);
		}
	}

	class SymItem implements java.awt.event.ItemListener  {
		public void itemStateChanged(java.awt.event.ItemEvent event) {
			Object object = event.getSource();
			if (object == datalist)
			      datalist_ItemStateChanged(event);
			else if (object == colorChoice)
			      colorChoice_ItemStateChanged(event);
		}
	}

	Button okButton;
	Button cancelButton;
	Button addButton;
	Button deleteButton;
	Button changeNameButton;
	java.awt.Panel sidePanel;

	Label strlabel;
	java.awt.TextField inputtext;
	Button acceptButton;

	java.awt.TextArea dataText;
	List datalist;

	java.awt.Choice colorChoice;
	boolean fComponentsAdjusted = false;
	SETISupport boss;

	/**
	 * Working entries in datalist row order, so a selected row index maps straight to an element.
	 */
	java.util.Vector cvect = new java.util.Vector();
	/**
	 * The entry behind the selected row, or null; setDataList resets it on every rebuild.
	 */
	DirData selectedItem;

	/**
	 * One of GLB.EDITOR, USER_INFO or PAST_DATA; it chooses what OK, Add and a selection do.
	 */
	int dispmode;
}
