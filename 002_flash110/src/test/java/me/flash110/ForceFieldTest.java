/*
 * Drives the forcefield plug-in from target/classes with console scripts and checks the exact tail
 * of what it prints. /ff and its toggle answer only a holder of ff.use, and a player who moves
 * near an enabled field is pushed.
 */
package me.flash110;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.Test;

public class ForceFieldTest {

	static final String ON = "join ann\njoin bob\nperm ann ff.use\nsay ann /ff toggle";

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server.run(new File("target/plugins"), new StringReader(String.join("\n", lines)), new PrintStream(out, true, StandardCharsets.UTF_8), "target/classes");
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void ffShowsInfoAndTogglesOnlyWithFfUse() throws Exception {
		// The first two commands print nothing, because ann does not yet hold ff.use.
		assertEquals("[ann] §aThank you for downloading PlayerForceFields by pluginauthor!\n[ann] §7Type /ff toggle to toggle your player forcefield\n"
				+ "[ann] §aPlayer Forcefield toggled on!\n[ann] §aPlayer Forcefield toggled off!\n",
				run("join ann", "say ann /ff", "say ann /ff toggle", "perm ann ff.use", "say ann /ff", "say ann /ff toggle", "say ann /ff toggle"));
	}

	@Test
	public void aFieldPushesNearPlayersBack() throws Exception {
		// Bob stands 1 from ann at the origin; Vector.toString prints the velocity rounded to two
		// places.
		assertTrue(run(ON, "move bob 1 0 0").endsWith("on!\n[bob] velocity 0.0 0.6 -0.5\n[bob] sound NOTE_PIANO\n[ann] sound NOTE_PIANO\n"));
	}

	@Test
	public void noPushWithFfBypassAtTheRadiusOrAfterTheOwnerLeft() throws Exception {
		assertTrue(run(ON, "perm bob ff.bypass", "move bob 1 0 0").endsWith("on!\n"));
		assertTrue(run(ON, "move bob 3 0 0").endsWith("on!\n"));
		// Output that ends on the toggle reply means nobody was pushed: a bypass holder, a mover 3
		// away and a field whose owner left and rejoined.
		assertTrue(run(ON, "quit ann", "join ann", "move bob 1 0 0").endsWith("on!\n"));
	}
}
