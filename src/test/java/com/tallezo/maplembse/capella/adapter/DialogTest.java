package com.tallezo.maplembse.capella.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.SWT;
import org.junit.jupiter.api.Test;

/**
 * Answers the boxes as a person would, with xdotool on the display: with no window manager a box
 * opens at the top-left corner, keys go to the window under the pointer, and Return presses the
 * focused first button, Cancel.
 */
class DialogTest {

	static final String CANCEL = "Return";
	static final String OK = "Right Return";

	/** SWT allows one display in a process, so all tests here share one dialog thread. */
	private static final CapellaDialogBox box = new CapellaDialogBox();

	static <T> FutureTask<T> start(Callable<T> call) {
		final FutureTask<T> task = new FutureTask<>(call);
		new Thread(task).start();
		return task;
	}

	/**
	 * Waits until a box is shown, and tells how many are.
	 */
	static long shown() throws Exception {
		final Process search = new ProcessBuilder("xdotool", "search", "--sync", "--onlyvisible", "--classname", "SWT").start();
		assertTrue(search.waitFor(30, TimeUnit.SECONDS));
		return new String(search.getInputStream().readAllBytes()).lines().count();
	}

	static void press(String keys) throws Exception {
		shown();
		Thread.sleep(500);
		assertTrue(new ProcessBuilder(("xdotool mousemove 20 20 key " + keys).split(" ")).start().waitFor(30, TimeUnit.SECONDS));
	}

	static <T> T answer(String keys, Callable<T> call) throws Exception {
		final FutureTask<T> task = start(call);
		press(keys);
		return task.get(30, TimeUnit.SECONDS);
	}

	@Test
	void boxesReturnThePressedButton() throws Exception {
		assertEquals(SWT.CANCEL, answer(CANCEL, () -> box.messageBox("Title", "With a title", SWT.OK | SWT.CANCEL)));
		assertEquals(SWT.OK, answer(OK, () -> box.messageBox("Without a title", SWT.OK | SWT.CANCEL)));
		assertTrue(answer(OK, () -> box.messageBoxAsk("Ask")));
		assertFalse(answer(CANCEL, () -> box.messageBoxErr("Error")));
	}

	@Test
	void aSecondBoxWaitsUntilTheFirstHasClosed() throws Exception {
		final FutureTask<Boolean> first = start(() -> box.messageBoxAsk("First"));
		shown();
		final FutureTask<Boolean> second = start(() -> box.messageBoxAsk("Second"));
		Thread.sleep(500);
		assertEquals(1, shown());
		assertFalse(second.isDone());
		press(OK);
		assertTrue(first.get(30, TimeUnit.SECONDS));
		press(CANCEL);
		assertFalse(second.get(30, TimeUnit.SECONDS));
	}

	@Test
	void boxesStillOpenAfterADialogFailedToOpen() throws Exception {
		assertTrue(answer(OK, () -> box.messageBoxAsk("Before")));
		box.open(display -> {
			throw new IllegalStateException("Failed to open");
		});
		assertTrue(answer(OK, () -> box.messageBoxAsk("After")));
	}
}
