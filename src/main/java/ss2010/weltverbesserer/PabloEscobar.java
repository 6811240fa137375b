/*
 * Team robot that drives in arcs while sweeping its radar. On scanning any robot except the
 * TonyMontana teammate, it turns toward that robot, closes to 60 units short of it, aims and fires
 * with a power chosen by distance. Its own energy is cached in power once per loop pass and mapped
 * to a body color, and the collision and hit handlers reuse that cached value.
 */
package ss2010.weltverbesserer;

import java.awt.Color;

import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;
import robocode.TeamRobot;
import robocode.WinEvent;
import robocode.util.Utils;

public class PabloEscobar extends TeamRobot {

	double power = 100;
	double entfernung = 100;
	double kugel = 1;

	public void run() {

		setBodyColor(Color.black);
		setGunColor(Color.black);
		setRadarColor(Color.orange);
		setScanColor(Color.black);
		setBulletColor(Color.black);
		
			while (true){
			turnRadarRight(360);
			
			setAhead(500);
			setTurnRight(45);
			
			// Read after the blocking full radar sweep, so the handlers see this cached value
			// rather than live energy.
			power = getEnergy();

				FarbAnpassung(power);
		}
	}

	public void onScannedRobot(ScannedRobotEvent e) {

		if (!(e.getName().equals("ss2010.weltverbesserer.TonyMontana")
				|| e.getName().equals("ss2010.weltverbesserer.TonyMontana*"))) { 
			
			setTurnGunRight(0);
			
			double winkel = e.getBearing();
			// Below 60 units this turns negative, so setAhead backs away instead.
			double entfernung2 = e.getDistance() - 60;

			setTurnRight(winkel);
			setAhead(entfernung2);
			// Absolute bearing minus gun heading, normalized: heading 90, bearing 30 and gun 100
			// give a turn of 20 degrees right.
			turnGunRight(Utils.normalRelativeAngleDegrees(getHeading() + e.getBearing() - getGunHeading()));
			fire(FeuerKraft(entfernung2));

		}

	}// fin schuss

	public void FarbAnpassung(double pb) {

		// An energy of 50 lands in yellow; 66 or more gives green.
		if (pb >= 66) {
			setAllColors(Color.green);
		} else if (pb < 66 && pb >= 33) {
			setAllColors(Color.yellow);
		} else if (pb < 33) {
			setAllColors(Color.red);
		}

	}

	public double FeuerKraft(double dcr) {

		// A distance of 250 takes the third branch and returns 3.
		if (dcr >= 600) {
			kugel = 1;
		} else if (dcr >= 300 && dcr < 600) {
			kugel = 2;
		} else if (dcr >= 100 && dcr < 300) {
			kugel = 3;
		} else if (dcr < 100) {
			kugel = 4;
		}

		return kugel;
	}// fin FeuerKraft

	
	
	public void onHitWall(HitWallEvent e) {
		setTurnRightRadians(Math.PI*2/3);  
		ahead(200);  
		FarbAnpassung(power);
		out.println("Damn, ich bin gegen die Wand gefahren! ");
		}
	
	public void onHitByBullet(HitByBulletEvent e) {
		FarbAnpassung(power);
		out.println("Ich wurde getroffen! ");
	}

	public void onHitRobot(HitRobotEvent event) {
		
		FarbAnpassung(power);
		if (isTeammate(event.getName())) {
			setTurnLeft(180);
			ahead(60);
		} else {
			setAhead(-10);
			fire(3);
		}// fin robot prov
		
	}// fin hitTheRobot
	
	

	public void onWin(WinEvent e) {
		setAllColors(Color.BLACK);
		turnRight(1080);
		out.println("Yo Tony, wir haben wieder einmal gewonnen!");
		stop();
	}
}
