/*
 * Small window that shows a file operation's progress: the name of the file being processed above
 * a percentage bar. It receives the progress listener callbacks, forwards them to protected
 * helpers, and repaints at once so updates appear while the caller is still busy. The frame is
 * visible as soon as it is constructed and disposes of itself when the process finishes.
 */
package org.belneza.fileManager.contentViewers;

import java.awt.BorderLayout;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

import org.belneza.fileManager.contentManagers.IProcessInfoListener;

public class ProcessIndicatorFrame extends JFrame implements IProcessInfoListener {
	private BoundedRangeModel myModel;
	private JLabel myLabel;
	
	public ProcessIndicatorFrame(String title) {
		super(title);
		
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		// The bar starts at value 0 with extent 0 over the range 0 to 100, so progress is given in
		// percent. The model clamps out-of-range values, e.g. 150 shows as 100.
		myModel = new DefaultBoundedRangeModel(0, 0, 0, 100);
		JProgressBar bar = new JProgressBar(myModel);
		bar.setStringPainted(true);
		
		myLabel = new JLabel(" ");
		
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(myLabel, BorderLayout.PAGE_START);
		panel.add(bar, BorderLayout.CENTER);
		panel.setBorder(new EmptyBorder(10,10,10,10));
		add (panel);
		setSize(400, 100);
		setLocationByPlatform(true);
		setVisible(true);
	}
	
	protected void changeProgress(int newValue) {
		int oldValue = myModel.getValue();
		myModel.setValue(newValue);
		// The copy runs on the event thread, so the frame is painted here, once per new value.
		if (myModel.getValue() != oldValue) {
			getRootPane().paintImmediately(getRootPane().getVisibleRect());
		}
	}
	
	/**
	 * Unlike changeProgress, this repaints every time, even when the text is unchanged.
	 */
	protected void setLabelText(String newText) {
		myLabel.setText(newText);
		getRootPane().paintImmediately(getRootPane().getVisibleRect());
	}
	
	protected void finishProcess() {
		dispose();
	}
	
	public void activity() {
		for(int i = 0; i < 100; i++) {
		}
	}

	public void progressChanged(int newProgress) {
		changeProgress(newProgress);
	}

	public void processingNewFile(String currentFile) {
		setLabelText(currentFile);
	}

	/**
	 * The message is ignored; the frame is simply disposed.
	 */
	public void processFinished(String message) {
		finishProcess();
	}

	public void showMessage(String message) {
		// Modal dialog centred on this frame; the call returns only after the user closes it.
		JOptionPane.showMessageDialog(this, message);
	}
}
