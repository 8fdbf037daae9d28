/*
 * Shows a Swing dialog where the user picks a customer and writes a foreigner stay report
 * spreadsheet for a date range taken from the parent reservation window, then opens the output
 * folder. The full constructor copies the DAO, both dates and the customer list from the owner,
 * then checks the range. The frame-only constructor builds just the components. The create button
 * calls onCreateReport, which passes the template path, output file, DAO and selected customer to
 * ExcelTemplateWriter.writeReport. The cancel button disposes the dialog.
 */
package gui;

import com.toedter.calendar.JDateChooser;

import dao.CustomerDAO;
import dao.ReservationDAO;

import documents.ExcelTemplateWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import main.Global;

/**
 * Dialóg pre zobrazenie Hlásení pre 1 zákazníka
 */
public class ReportForeigner extends JDialog {
    private JLabel dateFromLabel;
    private JDateChooser dateFromChooser;
    private JLabel dateToLabel;
    private JComboBox customerComboBox;
    private JLabel customerLabel;
    private JButton cancelButton;
    private JButton createReportButton;
    private JDateChooser dateToChooser;
    /**
     * Shared with the owner window and passed to the report writer in onCreateReport.
     */
    ReservationDAO reservationDao;
    
    /**
    * Samostatné zobrazenie dialógu s prázdnym rodičovským oknom
    *@param args nepoužíva sa
    */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        // Uses the frame-only constructor, so the combo box starts empty and no DAO or dates are
        // copied.
        ReportForeigner inst = new ReportForeigner(frame);
        inst.setVisible(true);
    }
    
    /**
    * Konštruktor dialógu s rodičovským oknom ReservationFrame, z ktorého preberá obdobie a zákazníkov
    */
    public ReportForeigner(ReservationFrame owner, String title, boolean modal, float ratio_reservation, List customers) {
        super(owner, title, modal);
        reservationDao = owner.reservationDao;
        
        // Must run before the setDate and addItem calls below, because the choosers and combo box
        // are created there; otherwise those calls throw NullPointerException.
        initComponents();
        dateFromChooser.setDate(owner.dateFromChooser.getDate());
        dateToChooser.setDate(owner.dateToChooser.getDate());
        
        // Items are added unchanged, and onCreateReport casts the selected item to CustomerDAO, so
        // the list must hold CustomerDAO objects. An empty list leaves nothing selected, and the
        // create button then writes nothing.
        for (Iterator it = customers.iterator(); it.hasNext();) {
            customerComboBox.addItem(it.next());
        }
        
        // Wraps the copied dates in calendars for Global.checkDateRange. If the owner's chooser
        // has no date, setTime receives null and throws NullPointerException.
        GregorianCalendar dateFrom = new GregorianCalendar();
        dateFrom.setTime(dateFromChooser.getDate());
        GregorianCalendar dateTo = new GregorianCalendar();
        dateTo.setTime(dateToChooser.getDate());
        Global.checkDateRange(dateFrom, dateTo);
    }
    
    /**
    * Konštruktor s ľubovoľným rodičovským oknom
    */
    public ReportForeigner(JFrame frame) {
        super(frame);
        initComponents();
        
    }
    
    /**
    * Inicializácia GUI komponentov
    */
    private void initComponents() {
        try {
            // Absolute positioning: every component gets explicit bounds, and the dialog is sized
            // to fit them at the end.
            getContentPane().setLayout(null);
            JPanel paramPanel = new JPanel();
            {
                paramPanel.setLayout(null);
                this.getContentPane().add(paramPanel);
                paramPanel.setBounds(0, 0, 259, 119);
                paramPanel.setBorder(BorderFactory.createTitledBorder(Global.messages.getString("reportForeigner.msgFrame01")));
                {
                    dateFromLabel = new JLabel();
                    paramPanel.add(dateFromLabel);
                    dateFromLabel.setText(Global.messages.getString("reportForeigner.msgDateFrom"));
                    dateFromLabel.setBounds(14, 21, 56, 21);
                }
                {
                    dateToLabel = new JLabel();
                    paramPanel.add(dateToLabel);
                    dateToLabel.setText(Global.messages.getString("reportForeigner.msgDateTo"));
                    dateToLabel.setBounds(14, 49, 63, 21);
                }
                {
                    dateToChooser = new JDateChooser();
                    paramPanel.add(dateToChooser);
                    dateToChooser.setBounds(98, 49, 147, 21);
                    // Both choosers are disabled, so the range can only come from the owner
                    // window.
                    dateToChooser.setEnabled(false);
                    dateToChooser.getSpinner().setEnabled(false);
                    dateToChooser.getSpinner().setPreferredSize(new java.awt.Dimension(126, 21));
                }
            }
            {
                createReportButton = new JButton();
                this.getContentPane().add(createReportButton);
                createReportButton.setText(Global.messages.getString("reportForeigner.msgCreateReport"));
                createReportButton.setBounds(35, 133, 112, 21);
                createReportButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        onCreateReport(evt);
                    }
                });
            }
            {
                cancelButton = new JButton();
                this.getContentPane().add(cancelButton);
                cancelButton.setText(Global.messages.getString("btn.cancel"));
                cancelButton.setBounds(161, 133, 70, 21);
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        onCancel(evt);
                    }
                });
            }
            {
                // Added to paramPanel after the buttons, but its position comes from setBounds,
                // not from the order of adding.
                dateFromChooser = new JDateChooser();
                paramPanel.add(dateFromChooser);
                dateFromChooser.setBounds(98, 21, 147, 21);
                dateFromChooser.setEnabled(false);
                dateFromChooser.getSpinner().setEnabled(false);
                dateFromChooser.getSpinner().setPreferredSize(new java.awt.Dimension(126, 21));
            }
            {
                customerLabel = new JLabel();
                paramPanel.add(customerLabel);
                customerLabel.setText(Global.messages.getString("reportForeigner.customer"));
                customerLabel.setBounds(14, 77, 63, 21);
            }
            {
                customerComboBox = new JComboBox();
                paramPanel.add(customerComboBox);
                customerComboBox.setBounds(98, 77, 147, 21);
            }

            this.setSize(267, 195);
        } catch (Exception e) {
            // Any failure while building is only printed, so the dialog can still appear partly
            // built.
            e.printStackTrace();
        }
    }
    
    /**
    * Spustenie generácie hlásení o pobyte cudzinca
    */
    private void onCreateReport(ActionEvent evt) {
        System.out.println("btnCreateInvoice.actionPerformed, event=" + evt);
        
        try {
            // set output file
            System.out.println("Aktualny priecinok > " + System.getProperty("user.dir"));
            // Both paths are relative, so they resolve against the working directory printed
            // above.
            String dir = "." + File.separator + "vystup" + File.separator + "hlasenia" + File.separator;
            String templateFileName = "." + File.separator + "sablony" + File.separator + "hlasenie_pobytu-vzor.xml";
            
            // send outputFile to Excel ExcelTemplateWriter
            GregorianCalendar calendar = new GregorianCalendar();
            // Produces a name of the form Hlasenie + today's dd-MM-yyyy + "-" + surname + "_" +
            // name + ".xls". Running it again on the same day for the same customer gives the same
            // file name.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            CustomerDAO customer = (CustomerDAO) customerComboBox.getSelectedItem();
            // With no customer selected, returns silently without writing a file or showing a
            // message.
            if (customer == null)
                return;
            String fileName = "Hlasenie" + sdf.format(calendar.getTime()) + "-" + customer.surname + "_" + customer.name + ".xls";
            File outputFile = new File(dir + fileName);
            ExcelTemplateWriter.writeReport(templateFileName, outputFile, reservationDao, customer);
            
            // show output folder in Windows explorer
            Runtime.getRuntime().exec("explorer " + dir);
            
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught here. Other exceptions, such as a failed cast of the
            // selected item, go to the Swing event thread.
            JOptionPane.showMessageDialog(this, e.getMessage(), Global.messages.getString("reportForeigner.msgFrame01"), JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
    * Zrušenie dialógu
    */
    private void onCancel(ActionEvent evt) {
        System.out.println("btnCancel.actionPerformed, event=" + evt);
        // Closes the dialog without writing a report.
        dispose();
    }
    
}
