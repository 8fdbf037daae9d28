/*
 * Frame that shows a fixed 3x2 table of strings with an up and a down button beside each row.
 * Pressing a button swaps that row's contents with the row above or below. getCell reads from the
 * DefaultTableModel, and setCell writes both the data array and the model so the two stay in step.
 * The button count is taken from data.length when the frame is built, so the buttons match the
 * rows only while there are three of them.
 */
package gui.country;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class CountryFrame extends JFrame {
	private JScrollPane scrollPane;
	private JTable table;
	private JButton hiddenUpButton;
	private JButton hiddenDownButton;
	private JButton hiddenFirstDownButton;
	private DefaultTableModel tableModel;

	/**
	 * Initial rows; the model gets its own copy, and setCell keeps this array updated alongside
	 * it.
	 */
	private String[][] data = {
							{"One", "Two"},
							{"Three", "Four"},
							{"Five", "Six"}
							};

	public static void main(String[] args) {
		CountryFrame inst = new CountryFrame();
		System.out.println("data[1][0] > "+inst.data[1][0]);
		inst.setVisible(true);
	}
	
	public CountryFrame() {
		initComponents();
	}

	public final String getCell(int row, int column) {
		// The cast relies on every cell holding a String, which is true as long as cells are
		// written only through setCell.
		return (String) (tableModel.getValueAt(row, column));
	}

	public final void setCell(String value, int row, int column) {
		// The array is written first; an index outside the original 3x2 range throws before the
		// model is changed.
		data[row][column] = value;
		tableModel.setValueAt(value, row, column);
	}

	
	private void initComponents() {
		try {
			this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			getContentPane().setLayout(null);
			scrollPane = new JScrollPane();
			getContentPane().add(scrollPane);
			scrollPane.setBounds(7, 7, 329, 133);
			
			tableModel = new DefaultTableModel(data, new String[]{"Column 1", "Column 2"});
			table = new JTable();
			scrollPane.setViewportView(table);

			table.setModel(tableModel);

			// One button of each kind for each initial row.
			final JButton[] upButtons = new JButton[data.length];
			final JButton[] downButtons = new JButton[data.length];
			
			for(int i = 0; i < upButtons.length; ++i) {
				upButtons[i] = new JButton();
				getContentPane().add(upButtons[i]);
				upButtons[i].setText("^");
				// Rows are stacked 14 px apart starting at y=28, so the row 2 buttons sit at y=56.
				upButtons[i].setBounds(336, 28+i*14, 28, 14);
				upButtons[i].setVisible(true);

				// Final copy of i, so each listener remembers the row it was made for.
				final int index = i;
				upButtons[i].addActionListener(new ActionListener() {
					public final void actionPerformed(ActionEvent e) {
						// The top row has nothing above it, so its up button does nothing.
						if(index != 0) {

							int columnMax = tableModel.getColumnCount();
							int rowMax = tableModel.getRowCount();

							// A snapshot is needed because the first setCell overwrites row
							// index-1; without it, the second write would read the new value and
							// both rows would end up equal.
							String[][] data = new String[rowMax][columnMax];
							//skopirujeme vsetky bunky tabulky
							for(int x = 0; x < columnMax; ++x) {
								for(int y = 0; y < rowMax; ++y) {
									data[y][x] = getCell(y, x);
								}
							}


							//zmeníme riadky v tabuľke, všetky stĺpce
							for(int x = 0; x < columnMax; ++x) {
								// For index 2, row 1 receives the old row 2 and row 2 receives the
								// old row 1.
								setCell(data[index][x], index - 1, x);
								setCell(data[index-1][x], index, x);
							}
						}
					}
				});

				
				downButtons[i] = new JButton();
				getContentPane().add(downButtons[i]);
				downButtons[i].setText("v");
				downButtons[i].setBounds(364, 28+i*14, 28, 14);
				downButtons[i].setVisible(true);

				downButtons[i].addActionListener(new ActionListener() {
					public final void actionPerformed(ActionEvent e) {

						int columnMax = tableModel.getColumnCount();
						int rowMax = tableModel.getRowCount();

						// The bottom row, here index 2, cannot move down.
						if(index != rowMax-1) {

							String[][] data = new String[rowMax][columnMax];
							//skopirujeme vsetky bunky tabulky
							for(int x = 0; x < columnMax; ++x) {
								for(int y = 0; y < rowMax; ++y) {
									data[y][x] = getCell(y, x);
								}
							}


							//zmeníme riadky v tabuľke, všetky stĺpce
							for(int x = 0; x < columnMax; ++x) {
								// For index 0, row 1 receives the old row 0 and row 0 receives the
								// old row 1.
								setCell(data[index][x], index + 1, x);
								setCell(data[index+1][x], index, x);
							}
						}
					}
				});
			}
			
			
			// These three buttons are created hidden and have no listeners; they share positions
			// with the first two rows' buttons.
			hiddenFirstDownButton = new JButton();
			getContentPane().add(hiddenFirstDownButton);
			hiddenFirstDownButton.setText("v");
			hiddenFirstDownButton.setBounds(364, 28, 28, 14);
			hiddenFirstDownButton.setVisible(false);

			hiddenUpButton = new JButton();
			getContentPane().add(hiddenUpButton);
			hiddenUpButton.setText("^");
			hiddenUpButton.setBounds(336, 42, 28, 14);
			hiddenUpButton.setVisible(false);

			hiddenDownButton = new JButton();
			getContentPane().add(hiddenDownButton);
			hiddenDownButton.setText("v");
			hiddenDownButton.setBounds(364, 42, 28, 14);
			hiddenDownButton.setVisible(false);

			pack();
			// The explicit size replaces whatever pack computed.
			this.setSize(400, 300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
