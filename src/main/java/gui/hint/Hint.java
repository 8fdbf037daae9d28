/*
 * First of two chained hint dialogs. It shows a localized message in a scrolled label. On OK it
 * closes itself and opens HintRoom, centered on screen, with the same parent frame. The message
 * first passes through wrapText, which walks the word boundaries and starts a new line once the
 * accumulated width in the given font passes 600 pixels.
 */
package gui.hint;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.BreakIterator;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import main.Global;

/**
* Ukazovaci dialog pre heslo
*/
public class Hint extends javax.swing.JDialog {
	private JLabel messageLabel;
	private JButton okButton;
	private JScrollPane scrollPane;
	/**
	 * Kept so the follow-up dialog gets the same owner.
	 */
	private JFrame parentFrame;

	public static void main(String[] args) {
		JFrame parent = new JFrame();
		Hint rb = new Hint(parent);
		rb.setVisible(true);
	}
	
	public Hint(JFrame jf) {
		super(jf);
		this.parentFrame = jf;
		initComponents();
	}
	
	private void initComponents() {
		try {
			this.setResizable(false);
			// JDialog forwards this to its content pane, so the bounds below are absolute.
			this.setLayout(null);
			this.setTitle(Global.messages.getString("hint.message"));

			okButton = new JButton();
			okButton.setText(Global.messages.getString("btn.ok"));
			this.getContentPane().add(okButton);
			okButton.setBounds(126, 147, 70, 21);
			okButton.addActionListener( new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					openRoomHint();
				}
			});

			scrollPane = new JScrollPane();
			this.getContentPane().add(scrollPane);
			scrollPane.setBounds(14, 7, 303, 133);
			
			String message = Global.messages.getString("hint.password");
			
			// Wrapping is measured in 14pt bold Helvetica, while the label itself is drawn in 12pt
			// Arial below.
			messageLabel = new JLabel(wrapText(message, new Font("Helvetica", Font.BOLD, 14)));
			scrollPane.setViewportView(messageLabel);
			messageLabel.setBounds(15, 8, 302, 132);
			messageLabel.setFont(new java.awt.Font("Arial",Font.PLAIN,12));
			messageLabel.setPreferredSize(new Dimension(255, 108));
			messageLabel.setForeground(java.awt.Color.BLACK);

			this.setSize(337, 209);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void openRoomHint() {
		// Disposed before the next dialog is created, so only one hint is open at a time.
		this.dispose();
		HintRoom mc = new HintRoom(parentFrame);
		// A null argument centers the dialog on the screen.
		mc.setLocationRelativeTo(null);
		mc.setVisible(true);
	}
	
	/**
	 * z textu ktory dostane vypocita, kde rozdeli text aby sa nezobrazoval uprostred slova
	 * @param text text na rozdelenie
	 * @param font font, podla ktoreho sa meria sirka slov
	 * @return rozdeleny text
	 */
	public static String wrapText(String text, Font font) {
		// Word boundaries return spaces and punctuation as their own segments, so the original
		// spacing is kept and counted in the width.
		BreakIterator boundary = BreakIterator.getWordInstance(Locale.getDefault());
		boundary.setText(text);

		int start = boundary.first();
		int end = boundary.next();
		int line = 0;
		
		// A new AWT Button supplies FontMetrics without having to display a component.
		FontMetrics fontM = new Button().getFontMetrics(font);

		String wrappedText = "";
		
		while (end != BreakIterator.DONE) {
			
			String word = text.substring(start, end);
			// With line at 580 and a 30 px word, 610 > 600, so a newline comes before the word and
			// line restarts at 30. A word wider than 600 is kept whole on its own line, and if it
			// is the first segment the result starts with a newline.
			if(line + fontM.stringWidth(word) > 600) {
				wrappedText += "\n";
				line = fontM.stringWidth(word);
			} else {
				line += fontM.stringWidth(word);
			}
			wrappedText += word;

			start = end;
			end = boundary.next();
		}
		// For empty text, next() returns DONE at once and an empty string is returned.
		return wrappedText;
	}
	
}
