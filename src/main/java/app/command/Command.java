/*
 * Base for commands that carry two fixed ints, kind and count; each subclass acts on a
 * CommandTarget in execute.
 */
package app.command;

import target.CommandTarget;

public
abstract
class Command
{
    public final int kind;
    public final int count;

    public
    Command(int kind, int count)
    {
        this.kind = kind;
        this.count = count;
    }

    public abstract
    void execute(CommandTarget client);
}
