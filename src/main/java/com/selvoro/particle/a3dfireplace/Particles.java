/*
 * Sets the particle budget shared by the particle systems from the bogomips figure in
 * /proc/cpuinfo. The constructor stores the result in the static maxParticles, so it must run
 * before any system's node() reads it. When nothing readable is found, the budget stays at 100.
 */
package com.selvoro.particle.a3dfireplace;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Particles {

    private static final float MAX_PARTICLES_MIN = 65;
    private static final float MAX_PARTICLES_MAX = 300;
    private static final float MAX_PARTICLES_DEFAULT = 100;
	private static final float MIPS_PARTICLES_FACTOR = 8;
    public static float maxParticles = MAX_PARTICLES_DEFAULT;

    Particles() {
    	// get max particles
		maxParticles = getMaxParticles();
    }

	private int getMaxParticles() {
		int maxParticlesTemp = (int)MAX_PARTICLES_DEFAULT;
    	String result = "";
    	String cpuinfoPath = "/proc/cpuinfo";
    	try {
			ProcessBuilder cmd = new ProcessBuilder("/system/bin/cat", cpuinfoPath);
			Process process = cmd.start();
			InputStream in = process.getInputStream();
			try {
				byte[] buffer = new byte[1024];
				int count;
				while((count = in.read(buffer)) != -1) {
					result += new String(buffer, 0, count);
				}
			} finally {
				in.close();
				process.destroy();
			}
		} catch (IOException ex){
			ex.printStackTrace();
		}
		if (!result.equals("")) {
			result = result.replaceAll("\n", "");
			result = result.replaceAll("\\s", "");
			result = result.toLowerCase(Locale.US);
			// Whitespace is already gone, so a line such as "BogoMIPS : 1592.52" has become
			// "bogomips:1592.52", and the greedy pattern keeps what follows the last "mips:".
			if (result.matches(".*mips:[0-9].*")) {
				result = result.replaceFirst("^.*mips:", "");
				if (result.indexOf(".") != -1) {
					result = result.substring(0, result.indexOf(".")).replaceAll("[^\\d]", "");
					if (!result.equals("")) {
						// The digits before the first dot are divided by 8 and clamped: 1592 gives
						// 199, while 400 gives 50, which is raised to 65.
						maxParticlesTemp = (int)(Integer.valueOf(result) / MIPS_PARTICLES_FACTOR);
						if (maxParticlesTemp < MAX_PARTICLES_MIN) {
							maxParticlesTemp = (int)MAX_PARTICLES_MIN;
						}
						else if (maxParticlesTemp > MAX_PARTICLES_MAX) {
							maxParticlesTemp = (int)MAX_PARTICLES_MAX;
						}
					}
				}
			}
		}
		return maxParticlesTemp;
	}
}
