package app.core.listener;

/**
 * Told which row of a list was tapped (news, promos, regions, home-screen cards).
 */
public interface NewsListener {
    void onItemClick(int position);
}
