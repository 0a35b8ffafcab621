package com.bratatix.innergarden.tilemap;

import android.graphics.Rect;

import android.graphics.Point;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * Geometry for diamond tiles on a staggered grid: odd rows are shifted right by half a tile, and
 * rows advance by half a tile height.
 */
public final class SpriteGeometry
{
  // scratch array reused when writing quads, to avoid allocations
  private static float[] tmp = new float[12];

  public static float[] getQuadVertices(int ux, int uy, int w, int h)
  {
    // w / 2 is integer division before widening to float, so w = 65 gives 32.0.
    float halfw = w / 2;
    float halfh = h / 2;

    float x = ((uy & 1) != 0) ? (ux * w + halfw) : (ux * w);
    // Example: ux=1, uy=1, w=64, h=32 gives x=96 and y=31.5. The corners are left (96,31.5), top
    // (128,15.5), right (160,31.5) and bottom (128,47.5).
    float y = (uy + 1) * halfh - 0.5f;

    // The corners are in the order left, top, right, bottom.
    return new float[] {
                   x, y,
                   x + halfw, y - halfh,
                   x + w, y,
                   x + halfw, y + halfh,
    };
  }


  private static void fillTmp(int ux, int uy, int w, int h)
  {
    float halfw = w / 2;
    float halfh = h / 2;

    float x = ((uy & 1) != 0) ? (ux * w + halfw) : (ux * w);
    float y = (uy + 1) * halfh - 0.5f;

    float xa = x + halfw;
    float ya = y - halfh;
    float xb = x + w;
    float yb = y + halfh;

    // Two triangles make 12 floats: left-top-bottom, then bottom-top-right.
    tmp[0] =  x; tmp[1] =  y;
    tmp[2] = xa; tmp[3] = ya;
    tmp[4] = xa; tmp[5] = yb;

    tmp[6] = xa; tmp[7] = yb;
    tmp[8] = xa; tmp[9] = ya;
    tmp[10] = xb; tmp[11] = y;
  }

  /** Put vertices to the right corner of the specified FloatBuffer. Quickest. */
  public static void putQuad(FloatBuffer quadcoord, int ux, int uy,
                             int w, int h)
  {
    fillTmp(ux, uy, w, h);
    // Relative put: it advances the position by 12 and needs 12 floats remaining, or it throws
    // BufferOverflowException.
    quadcoord.put(tmp);
  }

  public static void putQuadAt(FloatBuffer quadcoord, int pos,
          int ux, int uy, int w, int h)
  {
    fillTmp(ux, uy, w, h);

    // Absolute puts from pos (counted in floats) leave the buffer position unchanged.
    for (int i = 0, j = pos; i < tmp.length; i++, j++)
      quadcoord.put(j, tmp[i]);
  }

  /** Puts to a float array */
  public static void fillQuad(float[] t, int pos, int ux, int uy, int w, int h)
  {
    fillTmp(ux, uy, w, h);

    for (int i = 0, j = pos; i < tmp.length; i++, j++)
      t[j] = tmp[i];
  }

  /**
   * Writes t[0..11] in the same vertex order as fillTmp. Here ux and uy are pixel coordinates in
   * the texture, not tile coordinates.
   */
  public static void fillTexCoords(float[] t, int ux, int uy, int w, int h,
          int texw, int texh)
  {
    // Top and bottom extend half a pixel past the box. With uy=0, h=32 and texh=256, v runs from
    // -0.5/256 to 32.5/256.
    int bottom = uy + h;

    /* x, y */               t[0] = (float)ux / texw;  t[1]  = (uy + h / 2.f) / texh;
    /* xa, ya */             t[2] = (ux + w / 2.f) / texw;  t[3]  = (uy - 0.5f) / texh;
    /* xa, yb */             t[4] = (ux + w / 2.f) / texw;  t[5]  = (bottom + 0.5f) / texh;
    /* xa, yb again... */    t[6] = (ux + w / 2.f) / texw;  t[7]  = (bottom + 0.5f) / texh;
    /* xa, ya again... */    t[8] = (ux + w / 2.f) / texw;  t[9]  = (uy - 0.5f) / texh;
    /* xb, y */              t[10] = (float)(ux + w) / texw;  t[11] = (uy + h / 2.f) / texh;

  }

  public static void putCoordsAt(FloatBuffer vb, int pos, Tileset ts,
          int tx, int ty)
  {
    int ux = tx, uy = ty;

    float[] temp = ts.getVertices(ux, uy);

    ((Buffer) vb).position(pos);
    vb.put(temp);
  }

  public static void putCoords(FloatBuffer vb, Tileset ts, int tx, int ty)
  {
    int ux = tx, uy = ty;

    float[] temp = ts.getVertices(ux, uy);
    // A null from getVertices writes nothing and leaves the position unchanged.
    if (temp != null) {
      vb.put(temp);
    }
  }

  /** Returns the direction between the specified tiles. If they are not
   *  neighbours, returns 0 (no direction). */
  public static int directionBetween(Point a, Point b)
  {
    // dx and dy are a minus b. The row parity of a corrects for the stagger. For example, even-row
    // a=(3,4), b=(3,3) and odd-row a=(3,5), b=(4,4) both give 1.
    int dx = a.x - b.x;
    int dy = a.y - b.y;
    if ((a.y & 1) != 0)     /* a has odd row */
    {
      if (dx == -1 && dy == 1)   return 1;
      else if (dx == 0 && dy == 1)   return 2;
      else if (dx == 0 && dy == -1)  return 4;
      else if (dx == -1 && dy == -1) return 8;
    }
    else /* a has even row */
    {
      if (dx == 0 && dy == 1)   return 1;
      else if (dx == 1 && dy == 1)   return 2;
      else if (dx == 1 && dy == -1)  return 4;
      else if (dx == 0 && dy == -1)  return 8;
    }
    // Non-neighbours, including a equal to b, return 0. The other results are the single bits 1,
    // 2, 4 and 8.
    return 0;
  }

  /** @return The rectangle corresponding to the given tile position, in
   *           tileset pixels. */
  public static Rect getTileRect(int ux, int uy, int w, int h) {
    // Example: ux=2, uy=3, w=64, h=32 gives x=160 and y=48, so the rect is (160,48,224,80).
    int x = w * ux + (uy % 2) * w / 2;
    int y = uy * (h / 2);
    return new Rect(x, y, x + w, y + h);
  }
}
