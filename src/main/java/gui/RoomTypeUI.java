/*
 * Dialog form for adding or editing a room type's name, capacity, price and description, built on
 * DataForm. setDao stores the RoomTypeDAO being edited, where null means a new type, and
 * setDataForm copies its fields into the controls. validateForm demands a non-blank name, capacity
 * and price. performInsert and performUpdate both run saveRoomType, which writes the controls back
 * into a DAO and inserts or updates it. The frame constructor builds the controls at once; the
 * dialog constructor does not, and resetForm is the method that calls initComponents.
 */
package gui;

import TableView.DataForm;

import dao.RoomTypeDAO;

import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import main.Global;

/** Dialog pre pridanie / editovanie typu izby
 */
public class RoomTypeUI extends DataForm {

    /**
     * Opens the form on its own with an empty frame as parent and no room type.
     */
    public static void main(String[] args){
        JFrame jf =new javax.swing.JFrame();
        RoomTypeUI de = new RoomTypeUI(jf);
        de.setVisible(true);
    }

    /** Konstruktor
     * @param pframe - parent frame */
    public RoomTypeUI(javax.swing.JFrame pframe) {
        super(pframe);
        initComponents();
    }

    /** Konstruktor
     * @param pdialog - dialog
     * @param proomType - parameter z tabuky
     */
    public RoomTypeUI(javax.swing.JDialog pdialog, Object proomType) {
        // The DAO is handed to DataForm; no controls are built here, so resetForm has to run
        // before the fields are used.
        super(pdialog, proomType);
    }

    /** Inicializacia GUI
     */
    private void initComponents() {
        try {
            // The null layout places every control by the fixed pixel bounds set below, sized to
            // the 260x300 window.
            getContentPane().setLayout(null);
            JPanel panelRoomType=new JPanel();
            panelRoomType.setLayout(null);
            panelRoomType.setBounds(0, 0, 252, 224);
            panelRoomType.setBorder(BorderFactory.createTitledBorder("Typ izby"));
            getContentPane().add(panelRoomType);
            {
                // The "#" pattern formats the price without fraction digits.
                priceField=new JFormattedTextField(new java.text.DecimalFormat("#"));
                panelRoomType.add(priceField);
                priceField.setBounds(77, 77, 91, 21);
            }
            {
                // Capacity uses the default locale number format.
                capacityField=new JFormattedTextField(NumberFormat.getNumberInstance());
                panelRoomType.add(capacityField);
                capacityField.setBounds(77, 49, 70, 21);
            }
            {
                nameField = new JTextField();
                panelRoomType.add(nameField);
                nameField.setBounds(77, 21, 112, 21);
            }
            {
                capacityLabel = new JLabel();
                panelRoomType.add(capacityLabel);
                capacityLabel.setText(Global.messages.getString("roomtype.capacity"));
                capacityLabel.setBounds(7, 49, 49, 21);
            }
            {
                priceLabel = new JLabel();
                panelRoomType.add(priceLabel);
                priceLabel.setText(Global.messages.getString("roomtype.price"));
                priceLabel.setBounds(7, 77, 70, 21);
            }
            {
                nameLabel = new JLabel();
                panelRoomType.add(nameLabel);
                nameLabel.setText(Global.messages.getString("roomtype.name"));
                nameLabel.setBounds(7, 21, 70, 21);
            }
            {
                descriptionLabel = new JLabel();
                panelRoomType.add(descriptionLabel);
                descriptionLabel.setText(Global.messages.getString("roomtype.description"));
                descriptionLabel.setBounds(7, 105, 56, 21);
            }
            {
                scrollPane = new JScrollPane();
                panelRoomType.add(scrollPane);
                scrollPane.setBounds(14, 126, 224, 77);
            }
            {
                cancelButton = new JButton();
                getContentPane().add(cancelButton);
                cancelButton.setText(Global.messages.getString("btn.cancel"));
            }
            {
                okButton = new JButton();
                {
                    descriptionPane = new JTextPane();
                    scrollPane.setViewportView(descriptionPane);
                    descriptionPane.setBounds(42, 109, 193, 74);
                }
                getContentPane().add(okButton);
                okButton.setText(Global.messages.getString("btn.ok"));
                // Both buttons report to this form, which tells them apart by their "ok" and
                // "cancel" action commands.
                okButton.addActionListener(this);
                cancelButton.addActionListener(this);
                okButton.setActionCommand("ok");
                okButton.setBounds(91, 238, 70, 21);
            }
            cancelButton.setActionCommand("cancel");
            cancelButton.setBounds(168, 238, 70, 21);
            setSize(260, 300);
        } catch (Exception e) {
            // Any failure while building is printed and swallowed, which can leave the form partly
            // built.
            e.printStackTrace();
        }
    }

    /** Nastavy dao
     * @param proomType  - table row DAO
     */
    @Override
    protected final void setDao(Object proomType) {
        // A null argument leaves roomType null, and the form then works in add mode.
        roomType = (RoomTypeDAO)proomType;
    }

    /** Vrati dao
     * @return  dao
     */
    @Override
    protected final Object getDao() {
        return roomType;
    }


    /** title pre add
     * @return add title
     */
    @Override
    protected final String getAddTitle(){
        return Global.messages.getString("roomtype.addRoomType");
    }

    /** title pre edit
     * @return edit title
     */
    @Override
    protected final String getEditTitle(){
        return Global.messages.getString("roomtype.editRoomType");
    }

    /** Znova inicializuje GUI
     */
    @Override
    protected final void resetForm() {
        // Rebuilding calls initComponents again, creating fresh controls on the content pane.
        initComponents();
    }

    /** Naplni formular datami z tabulky - pre edit
     */
    @Override
    protected final void setDataForm() {
        // In add mode the controls are left empty.
        if (roomType != null) {
            nameField.setText(roomType.name);
            capacityField.setText(roomType.capacity);
            priceField.setText(roomType.price);
            descriptionPane.setText(roomType.description);
        }
    }

    /** Overi, ci je formular validny - naplneny
     * @return true ak je formular validny
     */
    @Override
    protected final boolean validateForm() {
        // Each of the three required fields is checked after trimming, so input made only of
        // spaces counts as empty. The description is optional.
        if (nameField.getText().trim().equals("") || capacityField.getText().trim().equals("") || priceField.getText().trim().equals("")) {
                 JOptionPane.showMessageDialog(this, Global.messages.getString("roomTypeUI.msgDemoversion01a"),
                	                                 Global.messages.getString("roomTypeUI.msgMainDemoversion01"), JOptionPane.WARNING_MESSAGE);
                 return false;
        }else return true;
    }

    /** Ulozi/Vytvori DAO so zadanymi hodnotami z formulara
     */
    protected final void saveRoomType() throws java.sql.SQLException {
	RoomTypeDAO de;
	// Editing reuses and changes the existing DAO object; adding creates a new one.
	if (roomType == null) de = new dao.RoomTypeDAO(); else de = roomType;
        de.name=nameField.getText();
        // Price and capacity are trimmed before storing, while the name and description are stored
        // exactly as typed.
        de.price=priceField.getText().trim();
        de.capacity=capacityField.getText().trim();
        de.description=descriptionPane.getText();
        try {
            // The SQLException is printed and rethrown, so the caller still sees that the save
            // failed.
            if (roomType == null) de.insert(); else de.update();
        } catch (java.sql.SQLException e) { e.printStackTrace(); throw e; }

    }

    /** Vlozi novy typ izby - dao
     */
    @Override
    protected final void performInsert() throws java.sql.SQLException {
        saveRoomType();
    }

    /** Update roomType
     */
    @Override
    protected final void performUpdate() throws java.sql.SQLException {
        // The update path is identical to insert because saveRoomType decides between them by
        // whether roomType is null.
        saveRoomType();
    }

    private JButton cancelButton;
    private JButton okButton;
    private JLabel nameLabel;
    private JLabel capacityLabel;
    private JTextPane descriptionPane;
    private JScrollPane scrollPane;
    private JFormattedTextField priceField;
    private JFormattedTextField capacityField;
    private JTextField nameField;
    private JLabel priceLabel;
    private JLabel descriptionLabel;
    /**
     * Room type being edited, or null when a new type is being added.
     */
    private RoomTypeDAO roomType;
}
