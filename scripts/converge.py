#!/usr/bin/env python3
"""Compiles, and adds each source with an error to excluded-sources.txt until the rest compiles.
Usage: python3 scripts/converge.py [repo dir]   (rebuilds excluded-sources.txt; start from a shorter list to try more files)"""
import subprocess, re, sys, os
root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 and not sys.argv[1].startswith('--') else '.')
os.chdir(root)
lst = 'excluded-sources.txt'
def read():
    return [l.strip() for l in open(lst) if l.strip() and not l.startswith('#')]
header = [l for l in open(lst) if l.startswith('#')]
import shutil
for it in range(40):
    for d in ('target/classes/com/norrevex', 'target/classes/mb'):
        shutil.rmtree(d, ignore_errors=True)
    r = subprocess.run(['mvn', '-o', '-q', '-B', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    open('target/converge.log', 'w').write(out)
    if r.returncode == 0:
        print('compiles; excluded:', len(read())); break
    bad = set(); other = []
    for m in re.finditer(r'(?:\[ERROR\]|e:)\s+(?:file://)?(/[^\s:]+\.(?:kt|java))', out):
        p = m.group(1)
        if '/target/sources/' in p:
            bad.add(p.split('/target/sources/', 1)[1])
        else:
            other.append(p)
    if other:
        print('errors outside src/main/java:'); print('\n'.join(sorted(set(other))))
        print('\n'.join(l for l in out.split('\n') if any(o in l for o in set(other)))[:6000]); sys.exit(1)
    if not bad:
        print(out[-4000:]); sys.exit(1)
    ex = sorted(set(read()) | bad)
    open(lst, 'w').write(''.join(header) + '\n'.join(ex) + '\n')
    print('iteration', it, 'excluded +%d = %d' % (len(bad), len(ex)), flush=True)
