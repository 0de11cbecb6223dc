/*
 * Drives the forcefield plug-in from target/classes with console scripts and checks the printed
 * tail. /ff replies only to a holder of ff.use, /ff set changes how near a mover must come, and
 * holding ff.use shields a mover.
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
	public void ffShowsInfoTogglesAndSetsTheRadiusOnlyWithFfUse() throws Exception {
		// Without ff.use the first two commands print nothing; the set reply echoes the 5.
		assertEquals("[ann] §aThank you for downloading player forcefields by examplecoder!\n[ann] §7Type /ff toggle to toggle your player forcefield\n"
				+ "[ann] §7Type /ff set (Number) to set the forcefield radius\n[ann] §aPlayer Forcefield toggled on!\n[ann] §aPlayer Forcefield toggled off!\n"
				+ "[ann] §aRadius set to 5\n",
				run("join ann", "say ann /ff", "say ann /ff toggle", "perm ann ff.use", "say ann /ff", "say ann /ff toggle", "say ann /ff toggle", "say ann /ff set 5"));
	}

	@Test
	public void aMoverWithoutFfUseIsPushedBack() throws Exception {
		// Bob, 2 from the origin, is pushed, and only ann gets a sound line.
		assertTrue(run(ON, "move bob 2 0 0").endsWith("on!\n[bob] velocity 0.0 0.6 -1.0\n[ann] sound NOTE_PIANO\n"));
	}

	@Test
	public void theRadiusSetsHowNearAMoverMustComeAndFfUseIsNeverPushed() throws Exception {
		// The bad number leaves the radius at 1, so bob at 2 is not pushed and nothing follows the
		// error.
		assertTrue(run(ON, "say ann /ff set 1", "say ann /ff set x", "move bob 2 0 0").endsWith("to 1\n[ann] §cPlease use a valid number!\n"));
		assertTrue(run(ON, "perm bob ff.use", "move bob 1 0 0").endsWith("on!\n"));
	}
}
