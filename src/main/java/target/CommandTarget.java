package target;

/**
 * What an app.command.Command acts on in execute.
 */
public interface CommandTarget {
}
