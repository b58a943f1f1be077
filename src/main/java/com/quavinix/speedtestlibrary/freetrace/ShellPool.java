/*
 * Runs shell command lines on one shared thread pool and collects their standard output as a list
 * of lines. submitTaskAsync wraps a ShellTask in a FutureTask whose cancel stops the task first,
 * so cancelling kills the child process rather than only interrupting the waiting thread.
 * ShellTask.call and stop share the process and stopped fields under the task's lock. A stop that
 * comes before the start makes call throw, and a stop that comes after it destroys the running
 * process.
 */
package com.quavinix.speedtestlibrary.freetrace;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs shell commands on a pool of threads; cancelling a task's Future stops its command.
 */
public class ShellPool {

	/**
	 * A cached pool gives each concurrent task its own thread, reusing idle ones, so long commands
	 * never queue behind each other.
	 */
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	public static Future<ShellResult> submitTaskAsync(final ShellTask task) {
		FutureTask<ShellResult> future = new FutureTask<ShellResult>(task) {
			@Override
			public boolean cancel(boolean mayInterruptIfRunning) {
				// The task is stopped before super.cancel, so the process is destroyed even when
				// mayInterruptIfRunning is false.
				task.stop();
				return super.cancel(mayInterruptIfRunning);
			}
		};
		pool.execute(future);
		return future;
	}

	/**
	 * A command for sh to run in a directory (null: the current one), with its error output
	 * among the result lines when mergeErrors is set, and under su when asRoot is set.
	 */
	public static class ShellTask implements Callable<ShellResult> {
		final String directory;
		final String command;
		final boolean mergeErrors;
		final boolean asRoot;
		final Context context;
		private Process process;
		private boolean stopped;

		public ShellTask(String directory, String command, boolean mergeErrors, boolean asRoot, Context context) {
			this.directory = directory;
			this.command = command;
			this.mergeErrors = mergeErrors;
			this.asRoot = asRoot;
			this.context = context;
		}

		@Override
		public ShellResult call() throws IOException, InterruptedException {
			ProcessBuilder builder = asRoot ? new ProcessBuilder("su", "-c", command) : new ProcessBuilder("sh", "-c", command);
			if (directory != null)
				builder.directory(new File(directory));
			builder.redirectErrorStream(mergeErrors);
			// The stopped check and the start hold the same lock as stop(), so a stop cannot land
			// between them and leave a started process running.
			synchronized (this) {
				if (stopped)
					throw new InterruptedException("cancelled");
				process = builder.start();
			}
			ShellResult result = new ShellResult();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			try {
				String line;
				while ((line = reader.readLine()) != null)
					result.result.add(line);
			} finally {
				reader.close();
			}
			// The read loop ends at end of stream; waitFor then reaps the process, and its exit
			// code is not kept in the result.
			process.waitFor();
			return result;
		}

		synchronized void stop() {
			stopped = true;
			if (process != null)
				process.destroy();
		}
	}

	public static class ShellResult {
		public final List<String> result = new ArrayList<String>();
	}
}
