package app.editor.ui;

import d.a.a.a0;
import d.a.a.d0;
import d.a.a.d_2;
import d.a.a.f0;
import d.a.a.f1;
import d.a.a.g;
import d.a.a.g1;
import d.a.a.l0;
import d.a.a.m;
import d.a.a.o0;
import d.a.a.q;
import d.a.a.q0;
import d.a.a.r0;
import d.a.a.s;
import d.a.a.s0;
import d.a.a.u;
import d.a.a.v;
import d.a.a.v0;
import d.a.a.x0;
import d.a.a.y0;
import d.a.a.z;
import d.a.a.z0;

/**
 * Picks a slider handler by the effect's runtime type and forwards 0..100 progress to it. Unlisted
 * types get no handler.
 */
public class EffectSliderFactory {
    public final SliderHandler<? extends v> handler;

    public EffectSliderFactory(v effect) {
        SliderHandler handler = null;

        // The first instanceof match wins, so if any of these types extend one another, their
        // order decides the handler.
        if (effect instanceof y0) {
            handler = new SymmetricSlider();
        } else if (effect instanceof x0) {
            handler = new AngleSlider();
        } else if (effect instanceof m) {
            handler = new DoubleRangeSlider();
        } else if (effect instanceof a0) {
            handler = new TripleRangeSlider();
        } else if (effect instanceof g) {
            handler = new NegativeRangeSlider();
        } else if (effect instanceof z0) {
            handler = new IndexedScalarSlider();
        } else if (effect instanceof d_2) {
            handler = new ScaleSlider();
        } else if (effect instanceof s) {
            handler = new ValueSlider();
        } else if (effect instanceof f0) {
            handler = new RotationSlider();
        } else if (effect instanceof r0) {
            handler = new StepSlider();
        } else if (effect instanceof q0) {
            handler = new ClampedSlider();
        } else if (effect instanceof v0) {
            handler = new BoundedSlider();
        } else if (effect instanceof u) {
            handler = new SymmetricRangeSlider();
        } else if (effect instanceof d0) {
            handler = new DualRangeSlider();
        } else if (effect instanceof l0) {
            handler = new LevelSlider();
        } else if (effect instanceof o0) {
            handler = new RangeSlider();
        } else if (effect instanceof s0) {
            handler = new ToggledRangeSlider();
        } else if (effect instanceof g1) {
            handler = new FrequencySlider();
        } else if (effect instanceof f1) {
            handler = new SecondaryRangeSlider();
        } else if (effect instanceof q) {
            handler = new ScalarSlider();
        }

        // The handler stays null for unmatched effects, and applyProgress then does nothing.
        if (handler != null) {
            handler.target = effect;
        }

        this.handler = handler;
    }

    public void applyProgress(int progress) {
        if (handler != null) {
            handler.applyProgress(progress);
        }
    }

    public abstract class SliderHandler<T extends v> {
        public T target;

        public abstract void applyProgress(int progress);

        // Maps a 0..100 progress value onto the range [min, max].
        public float scale(int progress, float min, float max) {
            // Example: progress 25 on [-4, 4] gives 8 * 25 / 100 - 4 = -2. Progress is not
            // clamped, so values outside 0..100 land outside the range.
            return (max - min) * progress / 100.0f + min;
        }
    }

    public class SymmetricSlider extends SliderHandler<y0> {
        @Override
        public void applyProgress(int progress) {
            target.a(scale(progress, -4, 4));
        }
    }

    public class AngleSlider extends SliderHandler<x0> {
        @Override
        public void applyProgress(int progress) {
            // The value is stored on the target before it is passed, so the target keeps the last
            // slider value.
            float angle = scale(progress, 0, 2);
            target.k = angle;
            target.a(target.n, angle);
        }
    }

    public class DoubleRangeSlider extends SliderHandler<m> {
        @Override
        public void applyProgress(int progress) {
            target.l = scale(progress, 0, 2);
            target.a(target.k, target.l);
        }
    }

    public class TripleRangeSlider extends SliderHandler<a0> {
        @Override
        public void applyProgress(int progress) {
            target.l = scale(progress, 0, 3);
            target.a(target.k, target.l);
        }
    }

    public class NegativeRangeSlider extends SliderHandler<g> {
        @Override
        public void applyProgress(int progress) {
            target.l = scale(progress, -1, 1);
            target.a(target.k, target.l);
        }
    }

    public class IndexedScalarSlider extends SliderHandler<z0> {
        @Override
        public void applyProgress(int progress) {
            // Only the entry at index 1 of the group's list is adjusted. The list needs at least
            // two entries, and that entry must be a d_2.
            z group = target;
            float scaled = scale(progress, 0, 5);
            ((d_2) group.k.get(1)).a(scaled);
        }
    }

    public class ScaleSlider extends SliderHandler<d_2> {
        @Override
        public void applyProgress(int progress) {
            target.a(scale(progress, 0, 5));
        }
    }

    public class ValueSlider extends SliderHandler<s> {
        @Override
        public void applyProgress(int progress) {
            target.b(scale(progress, 0, 4));
        }
    }

    public class RotationSlider extends SliderHandler<f0> {
        @Override
        public void applyProgress(int progress) {
            // Progress 50 gives 180.
            target.a(scale(progress, 0, 360));
        }
    }

    public class StepSlider extends SliderHandler<r0> {
        @Override
        public void applyProgress(int progress) {
            // Integer steps from 1 to 50: progress 0 gives 1, 50 gives 25 after truncation, and
            // 100 gives 50.
            target.l = (49 * progress) / 100 + 1;
            target.a(target.k, (float) target.l);
        }
    }

    public class ClampedSlider extends SliderHandler<q0> {
        @Override
        public void applyProgress(int progress) {
            // The range starts at 1, so progress 0 still gives 1 and 50 gives 50.5.
            target.m = scale(progress, 1, 100);
            target.a(target.n, target.m);
        }
    }

    public class BoundedSlider extends SliderHandler<v0> {
        @Override
        public void applyProgress(int progress) {
            target.l = scale(progress, 0, 2);
            target.a(target.k, target.l);
        }
    }

    public class SymmetricRangeSlider extends SliderHandler<u> {
        @Override
        public void applyProgress(int progress) {
            target.l = scale(progress, -10, 10);
            target.a(target.k, target.l);
        }
    }

    public class DualRangeSlider extends SliderHandler<d0> {
        @Override
        public void applyProgress(int progress) {
            // The same value goes to two parameter pairs, so both move together.
            target.l = scale(progress, 0, 1);
            target.a(target.k, target.l);

            target.n = scale(progress, 0, 1);
            target.a(target.m, target.n);
        }
    }

    public class LevelSlider extends SliderHandler<l0> {
        @Override
        public void applyProgress(int progress) {
            target.l = scale(progress, 0, 1);
            target.a(target.k, target.l);
        }
    }

    public class RangeSlider extends SliderHandler<o0> {
        @Override
        public void applyProgress(int progress) {
            target.l = scale(progress, 0, 1);
            target.a(target.k, target.l);
        }
    }

    public class ToggledRangeSlider extends SliderHandler<s0> {
        @Override
        public void applyProgress(int progress) {
            target.l = scale(progress, 0, 1);
            // The value is always stored but is pushed to the effect only while q is set.
            if (target.q) {
                target.a(target.k, target.l);
            }
        }
    }

    public class FrequencySlider extends SliderHandler<g1> {
        @Override
        public void applyProgress(int progress) {
            // Progress 0 gives 2000, and 50 gives 5000.
            target.a(scale(progress, 2000, 8000));
        }
    }

    public class SecondaryRangeSlider extends SliderHandler<f1> {
        @Override
        public void applyProgress(int progress) {
            target.p = scale(progress, 0, 1);
            target.a(target.o, target.p);
        }
    }

    public class ScalarSlider extends SliderHandler<q> {
        @Override
        public void applyProgress(int progress) {
            target.q = scale(progress, 0, 1);
            target.a(target.p, target.q);
        }
    }
}
