package org.cytoscape.PathwayScoring.internal;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Runs work on the event thread, as a menu item does, while this thread answers its dialogs as a
 * user would. Each answer goes to the next dialog that asks: a String (or null, Cancel) to an input
 * dialog, a File (or null, Cancel) to a file chooser or a file dialog. Message dialogs are read into
 * messages and closed with OK.
 */
class Dialogs {
	final List<String> messages = new ArrayList<>();

	/** Runs the task on the event thread and answers its dialogs with the answers, in order. */
	void answering(Runnable task, Object... answers) throws Exception {
		// A mutable copy: each answer is removed as a dialog takes it, so answers are used
		// strictly in order.
		List<Object> pending = new LinkedList<>(Arrays.asList(answers));
		// A throw on the event thread is kept here and rethrown below, so it fails the test
		// instead of reaching the event thread's handler.
		AtomicReference<Throwable> failure = new AtomicReference<>();
		CountDownLatch done = new CountDownLatch(1);
		EventQueue.invokeLater(() -> {
			try {
				task.run();
			} catch (Throwable t) {
				failure.set(t);
			} finally {
				done.countDown();
			}
		});
		// While the task waits in a modal dialog, that dialog pumps events, so the check below
		// still runs on the event thread every 100 ms.
		while (!done.await(100, TimeUnit.MILLISECONDS)) {
			AtomicReference<FileDialog> fileDialog = new AtomicReference<>();
			EventQueue.invokeAndWait(() -> fileDialog.set(answerShowingDialog(pending)));
			// A native file dialog can't be reached through Swing components, so it is typed into
			// from this thread, outside invokeAndWait.
			if (fileDialog.get() != null)
				type((File) pending.remove(0));
		}
		if (failure.get() != null)
			throw new AssertionError(failure.get());
	}

	/** Answers a Swing dialog that is showing; returns an AWT file dialog, which is answered by keys. */
	private FileDialog answerShowingDialog(List<Object> pending) {
		for (Window window : Window.getWindows()) {
			if (!window.isShowing())
				continue;
			if (window instanceof FileDialog)
				return (FileDialog) window;
			JOptionPane pane = find(window, JOptionPane.class);
			JFileChooser chooser = find(window, JFileChooser.class);
			if (pane != null && pane.getWantsInput()) {
				// A dialog that asks when no answer is left throws here, which fails the run.
				Object answer = pending.remove(0);
				if (answer != null)
					pane.setInputValue(answer);
				// Cancel for a null answer, so the dialog reports it as cancelled.
				pane.setValue(answer != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
			} else if (pane != null) {
				messages.add(String.valueOf(pane.getMessage()));
				pane.setValue(JOptionPane.OK_OPTION);
			} else if (chooser != null) {
				File answer = (File) pending.remove(0);
				chooser.setSelectedFile(answer);
				if (answer != null)
					chooser.approveSelection();
				else
					chooser.cancelSelection();
			}
		}
		return null;
	}

	private static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Types the file's full path and Enter into the file dialog, or Escape for null. */
	private static void type(File file) throws Exception {
		Robot robot = new Robot();
		robot.setAutoDelay(20);
		// Waits for the native dialog to take focus before typing.
		robot.delay(1000);
		for (char c : file == null ? new char[0] : file.getPath().toCharArray()) {
			// Key codes assume a US layout, where '_' is Shift with minus.
			boolean shift = Character.isUpperCase(c) || c == '_';
			int key = c == '/' ? KeyEvent.VK_SLASH : c == '.' ? KeyEvent.VK_PERIOD : c == '_' || c == '-'
					? KeyEvent.VK_MINUS : KeyEvent.getExtendedKeyCodeForChar(c);
			if (shift)
				robot.keyPress(KeyEvent.VK_SHIFT);
			robot.keyPress(key);
			robot.keyRelease(key);
			if (shift)
				robot.keyRelease(KeyEvent.VK_SHIFT);
		}
		int last = file == null ? KeyEvent.VK_ESCAPE : KeyEvent.VK_ENTER;
		robot.keyPress(last);
		robot.keyRelease(last);
		// Gives the dialog time to close, so the next poll doesn't find it again and spend another
		// answer.
		robot.delay(1000);
	}
}
