package gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** Rozsirene textove pole o davanie maxLength parametra - na zadavanie rooma
 */
public final class MaxLengthField extends JTextField {

    /** Konstruktor
     */
    public MaxLengthField(int pmaxLength) {
        super();
        // The document reads maxLength on every insert, so setting it after super() has built the
        // document still takes effect.
        maxLength=pmaxLength;
    }

    /** Vytvori defaultny model
     */
    @Override
    protected final Document createDefaultModel() {
        // An insert that would push the total past maxLength is dropped whole, not truncated. With
        // maxLength 100 and 98 chars present, pasting 3 chars inserts nothing.
        return new PlainDocument() {
            @Override
            public final void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
                // A null insert is a no-op.
                if (str == null)  return;
                if ((super.getLength() + str.length()) <= maxLength) super.insertString(offset, str, attr);
            }
        };
    }
    
     /** Max length of input field
     */
    private int maxLength = 0;
}
