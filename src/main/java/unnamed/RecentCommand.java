/*
 * Room maps this class to the RecentCommands table, and the time is kept as text exactly as given.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One heard command with the time it was heard, a row of the RecentCommands table.
 */
@Entity(tableName = "RecentCommands")
public class RecentCommand {
    /**
     * Left at 0 by the constructor; the insert turns 0 into NULL so that SQLite assigns the next
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String command;
    /**
     * Stored under the column name timestamp, which the generated queries use.
     */
    @ColumnInfo(name = "timestamp")
    public String time;

    public RecentCommand(String command, String time) {
        this.command = command;
        this.time = time;
    }

    public String getCommand() {
        return command;
    }

    public String getTime() {
        return time;
    }
}
