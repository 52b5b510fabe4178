import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.util.StringTokenizer;

/**
 * Asks for a Data Table condition: an operator (only when withOperator; otherwise GLBX.LE), a
 * value and an on/off state. OK hands them to parent.setCondition, Delete calls
 * parent.delCondition, Cancel and the close box just close.
 */
public class CondInputDialog extends Dialog {
	MatrixViewer parent;
	Choice opChoice;
	TextField valueText;
	Checkbox stateBox;
	Button okButton;
	Button deleteButton;
	Button cancelButton;

	/**
	 * str is the menu label, "x <op> <value>", or GLBX.NO_COND_STR when there is none.
	 */
	public CondInputDialog(MatrixViewer parent, String title, String str, boolean state, boolean withOperator) {
		super(parent, title);
		this.parent = parent;
		setLayout(new BorderLayout(0, 0));

		Panel inputpanel = new Panel();
		inputpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		add("Center", inputpanel);
		if (withOperator) {
			opChoice = new Choice();
			for (int i = 0; i < GLBX.COND_STR.length; i++) {
				opChoice.add(GLBX.COND_STR[i]);
			}
			inputpanel.add(opChoice);
		}
		valueText = new TextField(10);
		inputpanel.add(valueText);
		stateBox = new Checkbox("on", state);
		inputpanel.add(stateBox);

		StringTokenizer st = new StringTokenizer(str);
		if (!str.equals(GLBX.NO_COND_STR) && st.countTokens() == 3) {
			st.nextToken();
			String op = st.nextToken();
			if (opChoice != null) opChoice.select(op);
			valueText.setText(st.nextToken());
		}

		Panel buttonpanel = new Panel();
		buttonpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		add("South", buttonpanel);
		okButton = new Button("OK");
		deleteButton = new Button("Delete");
		cancelButton = new Button("Cancel");
		buttonpanel.add(okButton);
		buttonpanel.add(deleteButton);
		buttonpanel.add(cancelButton);

		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		deleteButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		addWindowListener(new SymWindow());
		pack();
	}

	/**
	 * An empty value sets nothing and leaves the dialog open.
	 */
	void okButton_Clicked() {
		String value = valueText.getText().trim();
		if (value.length() == 0) return;
		int op = GLBX.LE;
		if (opChoice != null) op = opChoice.getSelectedIndex();
		parent.setCondition(op, value, stateBox.getState());
		dispose();
	}

	void deleteButton_Clicked() {
		parent.delCondition();
		dispose();
	}

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton)
				okButton_Clicked();
			else if (object == deleteButton)
				deleteButton_Clicked();
			else if (object == cancelButton)
				dispose();
		}
	}

	class SymWindow extends java.awt.event.WindowAdapter {
		public void windowClosing(java.awt.event.WindowEvent event) {
			dispose();
		}
	}
}
