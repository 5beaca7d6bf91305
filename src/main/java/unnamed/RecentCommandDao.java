/*
 * Declares the two queries Room implements for the RecentCommands table.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RecentCommandDao {
    /**
     * Highest id first, which puts the latest insert at the top.
     */
    @Query("SELECT * FROM RecentCommands ORDER BY id DESC")
    List<RecentCommand> getAll();

    @Insert
    void insert(RecentCommand recentCommand);
}
