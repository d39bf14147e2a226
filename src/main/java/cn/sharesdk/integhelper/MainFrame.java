/*
 * Swing window that collects a project name, a package name, a one-key-share option and one check
 * box per platform, then passes them to the ResultHandler. setPlatforms and setResultHandler must
 * be called before show. show queues initialize on the event thread, and initialize sizes the
 * window and builds the boxes from platNames. Box index equals name index, so the boolean array
 * sent to the handler lines up with the names given.
 */
package cn.sharesdk.integhelper;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class MainFrame implements ActionListener {

	/**
	 * Number of check boxes in each grid row of the platform panel.
	 */
	private static final int LINE_SIZE = 4;
	private String[] platNames;
	private ResultHandler handler;
	
	private JFrame frmSharesdk;
	private JTextField tfProjName;
	private JTextField tfPckName;
	private JCheckBox[] cbPlatforms;
	private JCheckBox cbIntegOks;

	/**
	 * Create the application.
	 */
	public MainFrame() {
		
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		// magicSize counts grid rows beyond eight, and only a positive value grows the window, the
		// panel and the bottom row, by 24 pixels per extra row. For example, 37 names give 9 + 1 =
		// 10 rows, so magicSize is 2 and the window height is 360 + 48 = 408.
		int magicSize = platNames.length / LINE_SIZE 
				+ (platNames.length % LINE_SIZE > 0 ? 1 : 0) - 8;
		int windowH = 360 + (magicSize > 0 ? magicSize * 24 : 0);
		
		frmSharesdk = new JFrame();
		frmSharesdk.getContentPane().setBackground(Color.WHITE);
		frmSharesdk.setTitle("ShareSDK");
		frmSharesdk.setBounds(0, 0, 480, windowH);
		frmSharesdk.setLocationRelativeTo(null);
		frmSharesdk.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frmSharesdk.setResizable(false);
		// With a null layout, every component below is placed by setBounds at fixed pixel
		// positions.
		frmSharesdk.getContentPane().setLayout(null);
		
		JLabel lblNewLabel = new JLabel("\u9879\u76EE\u540D\u79F0\uFF1A");
		lblNewLabel.setBackground(Color.WHITE);
		lblNewLabel.setFont(new Font("宋体", Font.PLAIN, 14));
		lblNewLabel.setBounds(10, 10, 70, 22);
		frmSharesdk.getContentPane().add(lblNewLabel);
		
		tfProjName = new JTextField();
		tfProjName.setText("Sample");
		tfProjName.setFont(new Font("宋体", Font.PLAIN, 14));
		tfProjName.setBounds(80, 10, 384, 22);
		// Selecting all the text on focus lets typing replace the default value at once.
		tfProjName.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				tfProjName.setSelectionStart(0);
				tfProjName.setSelectionEnd(tfProjName.getText().length());
			}
		});
		frmSharesdk.getContentPane().add(tfProjName);
		
		JLabel lblNewLabel_3 = new JLabel("\u9879\u76EE\u5305\u540D\uFF1A");
		lblNewLabel_3.setFont(new Font("宋体", Font.PLAIN, 14));
		lblNewLabel_3.setBackground(Color.WHITE);
		lblNewLabel_3.setBounds(10, 42, 70, 22);
		frmSharesdk.getContentPane().add(lblNewLabel_3);
		
		tfPckName = new JTextField();
		tfPckName.setText("cn.sharesdk.demo");
		tfPckName.setFont(new Font("宋体", Font.PLAIN, 14));
		tfPckName.setBounds(80, 42, 384, 22);
		tfPckName.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				tfPckName.setSelectionStart(0);
				tfPckName.setSelectionEnd(tfPckName.getText().length());
			}
		});
		frmSharesdk.getContentPane().add(tfPckName);
		
		JLabel lblNewLabel_1 = new JLabel("\u8BF7\u52FE\u9009\u8981\u96C6\u6210\u7684\u5E73\u53F0:");
		lblNewLabel_1.setFont(new Font("宋体", Font.PLAIN, 14));
		lblNewLabel_1.setBounds(10, 74, 140, 22);
		frmSharesdk.getContentPane().add(lblNewLabel_1);
		
		JPanel panel = new JPanel();
		panel.setBorder(new LineBorder(new Color(0, 0, 0)));
		panel.setBackground(Color.WHITE);
		panel.setBounds(10, 96, 454, 193 + (magicSize > 0 ? magicSize * 24 : 0));
		frmSharesdk.getContentPane().add(panel);
		
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{0, 0};
		gbl_panel.rowHeights = new int[]{0, 0};
		gbl_panel.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		cbPlatforms = new JCheckBox[platNames.length];
		for (int i = 0; i < platNames.length; i++) {
			cbPlatforms[i] = new JCheckBox(platNames[i]);
			cbPlatforms[i].setFont(new Font("宋体", Font.PLAIN, 14));
			cbPlatforms[i].setBackground(Color.WHITE);
			cbPlatforms[i].setSelected(true);
			GridBagConstraints gbc = new GridBagConstraints();
			// Boxes fill row by row: index 5 lands in column 1 of row 1.
			gbc.gridx = i % LINE_SIZE;
			gbc.gridy = i / LINE_SIZE;
			gbc.anchor = GridBagConstraints.WEST;
			// Equal weightx shares the panel's spare width among the columns.
			gbc.weightx = 1;
			panel.add(cbPlatforms[i], gbc);
		}
		
		cbIntegOks = new JCheckBox("\u96C6\u6210\u5FEB\u6377\u5206\u4EAB");
		cbIntegOks.setSelected(true);
		cbIntegOks.setBackground(Color.WHITE);
		cbIntegOks.setFont(new Font("宋体", Font.PLAIN, 14));
		cbIntegOks.setBounds(10, 295 + (magicSize > 0 ? magicSize * 24 : 0), 109, 22);
		frmSharesdk.getContentPane().add(cbIntegOks);
		
		JButton btnOk = new JButton("\u786E\u5B9A");
		btnOk.setFont(new Font("宋体", Font.PLAIN, 14));
		btnOk.setBounds(371, 295 + (magicSize > 0 ? magicSize * 24 : 0), 93, 23);
		btnOk.setActionCommand("ok");
		btnOk.addActionListener(this);
		frmSharesdk.getContentPane().add(btnOk);
		
		JButton btnCheckAll = new JButton("\u5168\u9009");
		btnCheckAll.setFont(new Font("宋体", Font.PLAIN, 14));
		btnCheckAll.setBounds(125, 295 + (magicSize > 0 ? magicSize * 24 : 0), 63, 23);
		btnCheckAll.setActionCommand("checkAll");
		btnCheckAll.addActionListener(this);
		frmSharesdk.getContentPane().add(btnCheckAll);
		
		JButton btnCancelAll = new JButton("\u5168\u6D88");
		btnCancelAll.setFont(new Font("宋体", Font.PLAIN, 14));
		btnCancelAll.setBounds(190, 295 + (magicSize > 0 ? magicSize * 24 : 0), 63, 23);
		btnCancelAll.setActionCommand("cancelAll");
		btnCancelAll.addActionListener(this);
		frmSharesdk.getContentPane().add(btnCancelAll);
	}

	public void actionPerformed(ActionEvent e) {
		if ("ok".equals(e.getActionCommand())) {
			// hasFailed stays true until any box is found checked; if none is checked, a message
			// is shown and nothing is generated.
			boolean hasFailed = true;
			boolean[] selects = new boolean[cbPlatforms.length];
			for (int i = 0; i < cbPlatforms.length; i++) {
				selects[i] = cbPlatforms[i].isSelected();
				if (selects[i]) hasFailed = false;
			}
			
			if (hasFailed) {
				JOptionPane.showMessageDialog(frmSharesdk, "\u8BF7\u81F3\u5C11\u9009\u62E9\u4E00\u4E2A\u793E\u4EA4\u5E73\u53F0");
				return;
			}
			
			if (handler != null) {
				// The window is hidden, and then the handler does all copying synchronously on the
				// event thread; the message and System.exit come only after it returns, and an
				// exception from it skips both.
				frmSharesdk.setVisible(false);
				handler.onResult(tfProjName.getText(), tfPckName.getText(), 
						cbIntegOks.isSelected(), selects);
			}
			
			String text = new StringBuilder("\u96C6\u6210Share SDK\u6240\u9700\u7684\u6587\u4EF6\u5DF2\u7ECF\u590D\u5236\u5230\u76EE\u5F55\u201C").append(tfProjName.getText())
				.append("\u201D\u4E2D\uFF0C\u8BF7\u590D\u5236\u5176\u4E2D\u7684\u6587\u4EF6\u5230\u60A8\u7684\u9879\u76EE\u4E2D\u8986\u76D6").toString();
			JOptionPane.showMessageDialog(frmSharesdk, text);
			System.exit(0);
		} else if ("checkAll".equals(e.getActionCommand())) {
			// Both bulk buttons loop over platNames.length, which equals cbPlatforms.length
			// because initialize sized that array from platNames.
			for (int i = 0; i < platNames.length; i++) {
				cbPlatforms[i].setSelected(true);
			}
		} else if ("cancelAll".equals(e.getActionCommand())) {
			for (int i = 0; i < platNames.length; i++) {
				cbPlatforms[i].setSelected(false);
			}
		}
	}
	
	public void setPlatforms(String[] platNames) {
		this.platNames = platNames;
	}
	
	public void setResultHandler(ResultHandler handler) {
		this.handler = handler;
	}
	
	public void show() {
		// Building and showing the frame run on the event dispatch thread, as Swing requires.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				initialize();
				frmSharesdk.setVisible(true);
			}
		});
	}

}
