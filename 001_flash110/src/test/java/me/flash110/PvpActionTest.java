/*
 * Runs the PvP plug-in from target/classes through Server.run on a script of console actions, then
 * checks the printed lines and the data.yml it writes. stats finds a player's saved map by its
 * name field, not by its key. The before-hook deletes data.yml, so each test starts with no stats.
 * Two run calls in one test share the file, which is how a restart is checked.
 */
package me.flash110;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs the plug-in from target/classes in the stand-in server, as its start command does.
 */
public class PvpActionTest {

	/**
	 * Server.load puts each plug-in's data under the name in its plugin.yml, so this path needs
	 * that name to be PvpAction.
	 */
	static final Path DATA = Path.of("target/plugins/PvpAction/data.yml");
	/**
	 * Bob's 20 health drops to 0, so the server prints that he died and sets him back to 20; each
	 * use is one kill of bob by ann.
	 */
	static final String KILL = "damage bob 20 ENTITY_ATTACK ann";

	@Before
	public void clear() throws Exception {
		Files.deleteIfExists(DATA);
	}

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The output is read as UTF-8 because the expected lines hold § and ◆. Server.run returns
		// only after the input ends and each plug-in's onDisable has run.
		Server.run(new File("target/plugins"), new StringReader(String.join("\n", lines)), new PrintStream(out, true, StandardCharsets.UTF_8), "target/classes");
		return out.toString(StandardCharsets.UTF_8);
	}

	static String times(int count, String line) {
		// run also joins its arguments with newlines, so this one argument becomes count lines.
		return String.join("\n", Collections.nCopies(count, line));
	}

	static Map<?, ?> stats(String name) throws Exception {
		Map<?, Map<?, ?>> players = new Yaml().load(Files.readString(DATA));
		return players.values().stream().filter(stats -> name.equals(stats.get("name"))).findFirst().get();
	}

	@Test
	public void statsAreSavedOnLeavingAndStoppingAndLoadedAfterARestart() throws Exception {
		run("join ann", "join bob", KILL, "quit ann", "join ann", KILL);
		run("join ann", "quit ann");
		// Both kills survive into the second run: one was saved when ann quit and one when the
		// first run stopped. That is 2 money a kill, as 12 for 6 is below.
		assertEquals(2, stats("ann").get("kills"));
		assertEquals(4, stats("ann").get("money"));
	}

	@Test
	public void aFirstJoinWritesTheNameAndZeroStats() throws Exception {
		run("join ann");
		assertEquals(Map.of("name", "ann", "kills", 0, "money", 0, "level", 0, "bounty", 0), stats("ann"));
	}

	@Test
	public void aKillPaysTheKillerAndOnlyAStreakOfFiveIsAnnounced() throws Exception {
		String out = run("join ann", "join bob", times(6, KILL), "quit ann");
		assertEquals(6, stats("ann").get("kills"));
		assertEquals(12, stats("ann").get("money"));
		assertTrue(out.contains("[broadcast] §8§l ◆ §6ann is on a §a5§6 player killstreak!"));
		assertFalse(out.contains("§a6§6 player killstreak"));
	}

	@Test
	public void everyDeathThatNoPlayerCausedResetsTheStreak() throws Exception {
		String deaths = "";
		for (String death : new String[] { "FIRE", "FALL", "VOID", "ENTITY_EXPLOSION", "CUSTOM", "ENTITY_ATTACK zombie", "PROJECTILE arrow:zombie" }) {
			// Four kills and then a death keep the streak under five each time. The kill after the
			// loop makes a fifth only if the final death failed to reset the streak.
			deaths += times(4, KILL) + "\ndamage ann 20 " + death + "\n";
		}
		assertFalse(run("join ann", "join bob", deaths + KILL).contains("killstreak"));
	}

	@Test
	public void aHitThatLeavesHealthChangesNothing() throws Exception {
		String out = run("join ann", "join bob", times(4, KILL), "damage ann 19 ENTITY_ATTACK bob", "damage bob 20 PROJECTILE arrow:ann",
				"say bob /bounty ann 1");
		// The 19-point hit leaves ann at 1 health, so her streak goes on and the arrow kill is her
		// fifth. Bob gained nothing from his hit, so his bounty of 1 is refused.
		assertTrue(out.contains("ann is on a §a5"));
		assertTrue(out.contains("[bob] §8§l ◆ §cYou don't have enough money!"));
	}

	@Test
	public void chatShowsTheSendersLevel() throws Exception {
		assertTrue(run("join ann", "say ann hello").contains("[chat] §8(§b0§8) ann§8§l » §7hello"));
	}

	@Test
	public void theLevelFollowsLevelUps() throws Exception {
		String out = run("join ann", "join bob", times(12, KILL), "say ann a", times(13, KILL), "say ann b");
		assertTrue(out.contains("(§b1§8) ann§8§l » §7a"));
		assertTrue(out.contains("(§b2§8) ann§8§l » §7b"));
	}

	@Test
	public void aBountyIsAnnouncedAndPaidToTheKillerOnce() throws Exception {
		String out = run("join ann", "join bob", "join carl", times(2, KILL), "say ann /bounty bob 3", times(2, "damage bob 20 ENTITY_ATTACK carl"), "quit carl");
		assertTrue(out.contains("[broadcast] §8§l ◆ §6ann set a bounty on bob§6 for §a$3§6."));
		assertTrue(out.contains("[broadcast] §8§l ◆ §6carl killed bob and recieved §a$3§6."));
		assertEquals(out.indexOf("recieved"), out.lastIndexOf("recieved"));
		// Carl's 7 is 2 kills at 2 each plus the bounty of 3 paid once, saved when carl quits.
		assertEquals(7, stats("carl").get("money"));
	}

	@Test
	public void eachRefusedBountyLeavesMoneyAndBountiesAsTheyWere() throws Exception {
		String out = run("join ann", "join bob", times(2, KILL), "say ann /bounty ann 1", "say ann /bounty zed 1", "say ann /bounty bob x",
				"say ann /bounty bob 0", "say ann /bounty bob 5", "say ann /bounty bob", "quit ann", "quit bob");
		for (String refusal : new String[] { "yourself!", "Could not find player!", "valid number!", "enough money!", "Usage: /bounty [player] [amount]" }) {
			assertTrue(refusal, out.contains(refusal));
		}
		// Six refused commands give six lines to ann, so each got exactly one reply.
		assertEquals(6, out.lines().filter(line -> line.startsWith("[ann] ")).count());
		assertEquals(4, stats("ann").get("money"));
		assertEquals(0, stats("bob").get("bounty"));
	}
}
