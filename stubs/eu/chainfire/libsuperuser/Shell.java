// Stand-in for libsuperuser's Shell (eu.chainfire.libsuperuser), which is not served: an
// interactive shell that runs each added command, one after another, with Java's process API
// ("su -c" for a root shell, else "sh -c") and hands its output lines to the command's listener.
package eu.chainfire.libsuperuser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class Shell {

    public interface OnCommandResultListener {
        void onCommandResult(int commandCode, int exitCode, List<String> output);
    }

    public static class Interactive {
        private final ExecutorService worker = Executors.newSingleThreadExecutor();
        private final String shell;
        private Future<?> last;
        private boolean running = true;

        public Interactive(boolean root) {
            this.shell = root ? "su" : "sh";
        }

        public synchronized boolean isRunning() {
            return running;
        }

        public synchronized void addCommand(final String command, final int code,
                                            final OnCommandResultListener listener) {
            last = worker.submit(() -> {
                List<String> output = new ArrayList<>();
                int exitCode = -1;
                try {
                    Process process = new ProcessBuilder(shell, "-c", command)
                            .redirectErrorStream(true).start();
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            output.add(line);
                        }
                    }
                    exitCode = process.waitFor();
                } catch (Exception e) {
                    output.add(String.valueOf(e.getMessage()));
                }
                if (listener != null) {
                    listener.onCommandResult(code, exitCode, output);
                }
            });
        }

        /**
         * Blocks until every added command has run.
         */
        public boolean waitForIdle() {
            Future<?> pending;
            synchronized (this) {
                pending = last;
            }
            if (pending == null) {
                return true;
            }
            try {
                pending.get();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
