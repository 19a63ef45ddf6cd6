// Stands in for the app's backend (test-only): game centre: events, rounds, standings, scorers, assists, news.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The game centre URLs of the backend stand-in. Events, their teams, rounds of fixtures (time, score, each
 * player's goals and assists) and news come from the seed (Store.events); the app only reads them. Every table
 * is worked out here from those fixtures on each request: standings from the scores, scorer and assist rankings
 * from the records.
 */
final class GameApi {
	/** Events per page of IP_GAMELIST (the app sends only the page index). */
	static final int PAGE_SIZE = 2;

	/** Game_List_Item. */
	static class ListItem {
		int id;
		String name;
		String logo;
	}

	/** Game_List_Response_Result. rowcount is the number of pages: the list asks for more while pageindex is below it. */
	static class ListPage {
		List<ListItem> list = new ArrayList<>();
		int pageindex;
		int rowcount;
	}

	/** Game_Comp_Item: one fixture with both teams' names. */
	static class CompItem {
		int id;
		String time;
		int teamid1;
		String teamname1;
		int teamscore1;
		int teamid2;
		String teamname2;
		int teamscore2;
		int turn;
	}

	/** Game_Comp_Response_Result: one round. */
	static class CompRound {
		int turnid;
		String turnname;
		List<CompItem> list = new ArrayList<>();
	}

	/** Game_Shooter_Item / Game_Zhugong_Item: goals holds the player's goals, or his assists in the assist table. */
	static class PlayerRow {
		String logo;
		int rank;
		String teamname;
		String username;
		int goals;
	}

	/** Game_Points_Item: goals is the goal difference (净胜). */
	static class PointsRow {
		String logo;
		String teamname;
		int rank;
		int session;
		int win;
		int draw;
		int lost;
		int goals;
		int score;
		transient int scored;
	}

	/** Game_News_Response_Result; its items (Game_News_Item) have the fields of the content lists' items. */
	static class NewsList {
		List<ContentApi.ListItem> list = new ArrayList<>();
	}

	private final BackendServer server;

	private GameApi(BackendServer server) {
		this.server = server;
	}

	static void install(BackendServer server) {
		GameApi api = new GameApi(server);
		server.route("/api/gamelist", api::gameList);
		server.route("/api/gamecomp", api::rounds);
		server.route("/api/gameshooter", req -> api.ranking(api.event(req), true));
		server.route("/api/gamezhugong", req -> api.ranking(api.event(req), false));
		server.route("/api/gamepoints", req -> standings(api.event(req)));
		server.route("/api/gamenews", api::news);
	}

	/** The event of the request's "eventid", or ApiError("1", 赛事不存在). */
	private Store.Event event(Req req) throws ApiError {
		Store.Event e = server.store.event(req.integer("eventid", 0));
		if (e == null)
			throw new ApiError("1", "赛事不存在");
		return e;
	}

	/** IP_GAMELIST: page pageindex (from 1) of the events, PAGE_SIZE a page, in the seed's order. */
	private Object gameList(Req req) {
		List<Store.Event> all = server.store.events;
		int pageindex = req.pageIndex();
		ListPage result = new ListPage();
		for (Store.Event e : BackendServer.page(all, pageindex, PAGE_SIZE)) {
			ListItem item = new ListItem();
			item.id = e.id;
			item.name = e.name;
			item.logo = e.logo;
			result.list.add(item);
		}
		result.pageindex = pageindex;
		result.rowcount = BackendServer.pages(all.size(), PAGE_SIZE);
		return result;
	}

	/** IP_GAMECOMP: the event's rounds in order, each with its fixtures; an event not yet drawn has none. */
	private Object rounds(Req req) throws ApiError {
		Store.Event e = event(req);
		List<CompRound> result = new ArrayList<>();
		for (Store.Round r : e.rounds) {
			CompRound round = new CompRound();
			round.turnid = r.turnid;
			round.turnname = r.turnname;
			for (Store.Fixture f : r.fixtures) {
				CompItem item = new CompItem();
				item.id = f.id;
				item.time = f.time;
				item.teamid1 = f.teamid1;
				item.teamname1 = team(e, f.teamid1).name;
				item.teamscore1 = f.teamscore1;
				item.teamid2 = f.teamid2;
				item.teamname2 = team(e, f.teamid2).name;
				item.teamscore2 = f.teamscore2;
				item.turn = r.turnid;
				round.list.add(item);
			}
			result.add(round);
		}
		return result;
	}

	/**
	 * IP_GAMESHOOTER (goals) and IP_GAMEZHUGONG (assists): each player's total over all the event's fixtures, players
	 * with none left out, most first; equal totals share a rank (1, 2, 2, 4) and keep the seed's team and player order.
	 */
	private List<PlayerRow> ranking(Store.Event e, boolean goals) {
		Map<Integer, Integer> totals = new LinkedHashMap<>();
		for (Store.EventTeam t : e.teams)
			for (Store.Player p : t.players)
				totals.put(p.id, 0);
		for (Store.Round r : e.rounds)
			for (Store.Fixture f : r.fixtures)
				for (Store.Record rec : f.records)
					totals.merge(rec.playerid, goals ? rec.goals : rec.assists, Integer::sum);
		List<PlayerRow> rows = new ArrayList<>();
		for (Store.EventTeam t : e.teams)
			for (Store.Player p : t.players) {
				int n = totals.get(p.id);
				if (n <= 0)
					continue;
				PlayerRow row = new PlayerRow();
				row.logo = t.logo;
				row.teamname = t.name;
				row.username = p.name;
				row.goals = n;
				rows.add(row);
			}
		rows.sort(Comparator.comparingInt((PlayerRow row) -> row.goals).reversed());
		for (int i = 0; i < rows.size(); i++)
			rows.get(i).rank = i > 0 && rows.get(i).goals == rows.get(i - 1).goals ? rows.get(i - 1).rank : i + 1;
		return rows;
	}

	/**
	 * IP_GAMEPOINTS: per team, from the scores of the fixtures it played: played, won, drawn, lost, goal difference and
	 * points (3 a win, 1 a draw). Ranked by points, then goal difference, then goals scored; teams equal on all three
	 * share a rank and keep the seed's order.
	 */
	static List<PointsRow> standings(Store.Event e) {
		Map<Integer, PointsRow> rows = new LinkedHashMap<>();
		for (Store.EventTeam t : e.teams) {
			PointsRow row = new PointsRow();
			row.logo = t.logo;
			row.teamname = t.name;
			rows.put(t.id, row);
		}
		for (Store.Round r : e.rounds)
			for (Store.Fixture f : r.fixtures) {
				count(rows.get(f.teamid1), f.teamscore1, f.teamscore2);
				count(rows.get(f.teamid2), f.teamscore2, f.teamscore1);
			}
		List<PointsRow> list = new ArrayList<>(rows.values());
		Comparator<PointsRow> order = Comparator.comparingInt((PointsRow row) -> row.score)
				.thenComparingInt(row -> row.goals).thenComparingInt(row -> row.scored).reversed();
		list.sort(order);
		for (int i = 0; i < list.size(); i++)
			list.get(i).rank = i > 0 && order.compare(list.get(i), list.get(i - 1)) == 0 ? list.get(i - 1).rank : i + 1;
		return list;
	}

	private static void count(PointsRow row, int own, int other) {
		row.session++;
		row.scored += own;
		row.goals += own - other;
		if (own > other) {
			row.win++;
			row.score += 3;
		} else if (own == other) {
			row.draw++;
			row.score += 1;
		} else {
			row.lost++;
		}
	}

	/** IP_GAMENEWS: the event's news, newest first, each with its page's URL. */
	private Object news(Req req) throws ApiError {
		List<Store.News> all = new ArrayList<>(event(req).news);
		all.sort(Comparator.comparing((Store.News n) -> n.date == null ? "" : n.date).reversed());
		NewsList result = new NewsList();
		for (Store.News n : all)
			result.list.add(ContentApi.ListItem.of(n));
		return result;
	}

	private static Store.EventTeam team(Store.Event e, int id) {
		for (Store.EventTeam t : e.teams)
			if (t.id == id)
				return t;
		throw new IllegalStateException("seed: team " + id + " is not in event " + e.id);
	}
}
