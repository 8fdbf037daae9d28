/*
 * Dialog form for adding or editing a room: a name of up to 100 characters and a room type picked
 * from a combo box, built on DataForm. resetForm rebuilds the controls and loads every room type
 * from the database into roomTypes. setDataForm must run after resetForm, because it fills the
 * combo from that list and, in edit mode, selects the room's current type. Combo positions match
 * list positions, so performInsert and performUpdate turn the selected index back into a
 * RoomTypeDAO. Inserting goes through the static RoomDAO.insert with the floor id passed to the
 * dialog constructor; updating changes the given RoomDAO and saves it.
 */
package gui;

import TableView.DataForm;

import dao.RoomTypeDAO;
import dao.RoomDAO;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import main.Global;

/**
 * Combo indices stand for positions in roomTypes, so the combo must be filled only from that list
 * and in its order.
 */
public class RoomUI extends DataForm {

    /**
     * Opens the form on its own with an empty frame as parent.
     */
    public static void main(String[] args){
        JFrame jf =new javax.swing.JFrame();
        RoomUI de = new RoomUI(jf);
        de.setVisible(true);
    }

    /** Konstruktor
     * @param pframe - parent frame */
    public RoomUI(javax.swing.JFrame pframe) {
        super(pframe);
        // This constructor builds the controls but loads no room types; only resetForm fills
        // roomTypes.
        initComponents();
    }

    /** Konstruktor
     * @param pdialog - dialog
     * @param proom - parameter z tabuky
     * @param pfloorId - Id Floor room
     */
    public RoomUI(javax.swing.JDialog pdialog, Object proom, String pfloorId) {
        super(pdialog, proom);
        // The floor id is kept for performInsert; the frame constructor leaves it null.
        floorId = pfloorId;
    }

    /** Nastavi room
     * @param proom parameter z tabuky
     */
    @Override
    protected final void setDao(Object proom) {
        // A null room puts the form in add mode.
        this.room = (RoomDAO)proom;
    }

    /** Vrati room
     * @return return RoomDAO
     */
    @Override
    protected final Object getDao() {
        return this.room;
    }

    /** Vrati title pre add room
     * @return return title - add Room
     */
    @Override
    protected final String getAddTitle(){
        return Global.messages.getString("room.add");
    }

    /** Vrati title pre edit room
     * @return return title - edit Room
     */
    @Override
    protected final String getEditTitle(){
        return Global.messages.getString("room.edit");
    }

     /** Inicializuje GUI
     */
    private void initComponents() {
        try {
            // Controls are placed by fixed pixel bounds on a null layout inside the 204x125
            // window.
            getContentPane().setLayout(null);
            {
                cancelButton = new JButton();
                getContentPane().add(cancelButton);
                cancelButton.setText(Global.messages.getString("btn.cancel"));
                cancelButton.setBounds(112, 63, 70, 21);
                // Both buttons report to this form, which distinguishes them by action command.
                cancelButton.addActionListener(this);
            }
            {
                okButton = new JButton();
                getContentPane().add(okButton);
                okButton.setText(Global.messages.getString("btn.ok"));
                okButton.setBounds(35, 63, 63, 21);
                okButton.addActionListener(this);
                okButton.setActionCommand("ok");
            }
            cancelButton.setActionCommand("cancel");
            setTitle(Global.messages.getString("room.title"));

            {
                typeCombo = new JComboBox();
                getContentPane().add(typeCombo);
                typeCombo.setBounds(63, 35, 119, 21);
            }
            {
                typeLabel = new JLabel();
                getContentPane().add(typeLabel);
                typeLabel.setText(Global.messages.getString("room.type"));
                typeLabel.setPreferredSize(new java.awt.Dimension(63, 21));
                typeLabel.setBounds(7, 35, 63, 21);
            }
            {
                // The name field refuses any insert that would make its text longer than 100
                // characters.
                nameField = new MaxLengthField(100);
                getContentPane().add(nameField);
                nameField.setBounds(63, 7, 119, 21);
            }
            {
                nameLabel = new JLabel();
                getContentPane().add(nameLabel);
                nameLabel.setText(Global.messages.getString("room.name"));
                nameLabel.setPreferredSize(new java.awt.Dimension(63, 21));
                nameLabel.setBounds(7, 7, 63, 21);
            }
            setSize(204, 125);
        } catch (Exception e) {
            // Build failures are printed and swallowed.
            e.printStackTrace();
        }
    }

     /** Znova inicializuje GUI a nacita typy izieb
     */
    @Override
    protected final void resetForm() {
        initComponents();
        // If loading fails, the list stays empty, so the combo gets no items and validateForm
        // rejects the form.
        roomTypes = new java.util.ArrayList();
        try { roomTypes = dao.RoomTypeDAO.loadAll(); } catch (java.sql.SQLException e) { e.printStackTrace(); }
    }

    /** Nastavi formular - aby sa pred tym zobrazili hodnoty z tabulky
     */
    @Override
    protected final void setDataForm() {
        System.out.println("RoomUI::setDataForm");
        System.out.println(room);
        {//Add items to combobox
            // Type names are added in list order, which keeps combo index i matched to
            // roomTypes.get(i).
            for(RoomTypeDAO rte: (List<RoomTypeDAO>) roomTypes)
            typeCombo.addItem(rte.name);
        }
        if (room !=null) {
            nameField.setText(room.name);
            int cindex=0;
            // The loop counts up to the first type whose id matches the room's. For example, with
            // types [A, B, C] and a room of type B, index 1 is selected.
            for(RoomTypeDAO rt: (List<RoomTypeDAO>) roomTypes){
                if (rt.idRoomType.equals(room.idRoomType)) break;
                cindex++;
            }
            typeCombo.setSelectedIndex(cindex);
        }
    }

    /** Skontroluje korektnost zadania
     * @return - ak sa podarilo korektne zadat tak true
     */

    @Override
    protected final boolean validateForm() {
        // A name made only of spaces is rejected as empty.
        if (nameField.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, Global.messages.getString("roomUI.checkForm"),
                        Global.messages.getString("roomUI.error"),
                        JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // An index of -1 means nothing is selected, which happens when the combo has no items.
        if (typeCombo.getSelectedIndex() < 0) {
            JOptionPane.showMessageDialog(this, Global.messages.getString("roomUI.checkType"),
                        Global.messages.getString("roomUI.error"),
                        JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /** Vlozi novy room - dao
     */
    @Override
    protected final void performInsert() throws java.sql.SQLException {
        int cindex=typeCombo.getSelectedIndex();
        // The selected index is mapped back to its RoomTypeDAO through the shared ordering with
        // roomTypes.
        RoomTypeDAO roomType = (RoomTypeDAO) roomTypes.get(cindex);
        try{
        // The new room is created from the untrimmed name, the chosen type id, a fixed "0" and the
        // dialog's floor id. A failure is printed and rethrown to the caller.
        RoomDAO.insert(nameField.getText(), roomType.idRoomType, "0", floorId);
        } catch (java.sql.SQLException e) { e.printStackTrace(); throw e; }
    }

    /** Update room
     */
    @Override
    protected final void performUpdate() throws java.sql.SQLException {
        System.out.println("performUpdate()");
        // The edited room object is changed before the update runs, so it holds the new values
        // even if room.update() throws.
        room.name = nameField.getText();
        int cindex=typeCombo.getSelectedIndex();
        RoomTypeDAO roomType = (RoomTypeDAO) roomTypes.get(cindex);
        room.idRoomType = roomType.idRoomType;
        try { room.update(); } catch (java.sql.SQLException e) { e.printStackTrace(); throw e; }
    }

    /** Zoznam typov roomu
     */
    private List roomTypes;

    /** Id podlazia
     */
    String floorId;

    /** Tlacidlo cancel
     */
    private JButton cancelButton;

    /** Tlacidlo OK
     */
    private JButton okButton;

    /** Combobox s typmi rooma
     */
    private JComboBox typeCombo;

    /** Label pre typ rooma
     */
    private JLabel typeLabel;

    /** Zadavanie mena rooma
     */
    private MaxLengthField nameField;

    /** Label pre meno rooma
     */
    private JLabel nameLabel;

    /** room DAO parameter z tabulky
     */
    RoomDAO room;
}
